/*
 * Deep-copies an object by serializing it into an in-memory byte array and reading a new object
 * back from those bytes. Every object reachable from the argument must be Serializable. Any
 * failure, including one while closing the streams, comes out as a RuntimeException wrapping the
 * cause.
 */
package com.ixvoro.android.sfawin.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class DeepCopyUtil {
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T obj) throws RuntimeException {

        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream objOut = null;
        ObjectInputStream objIn = null;
        try {
            objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(obj);
            // Flush before toByteArray so that all buffered object data is in the array the input
            // stream reads.
            objOut.flush();

            objIn = new ObjectInputStream(
                    new ByteArrayInputStream(byteOut.toByteArray()));
            return (T) objIn.readObject();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (objOut != null) {
                try {
                    objOut.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (objIn != null) {
                try {
                    objIn.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
