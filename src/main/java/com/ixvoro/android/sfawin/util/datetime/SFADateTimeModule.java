/*
 * Jackson module that makes Joda DateTime serialize to, and parse from, one fixed pattern with
 * seconds and no zone field.
 */
package com.ixvoro.android.sfawin.util.datetime;

import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.fasterxml.jackson.datatype.joda.cfg.JacksonJodaDateFormat;
import com.fasterxml.jackson.datatype.joda.deser.DateTimeDeserializer;
import com.fasterxml.jackson.datatype.joda.ser.DateTimeSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Joda DateTime 与 "yyyy-MM-dd HH:mm:ss" 文本互转（设备时区）
 */
public class SFADateTimeModule extends JodaModule {
    public SFADateTimeModule() {
        JacksonJodaDateFormat format = new JacksonJodaDateFormat(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        addSerializer(DateTime.class, new DateTimeSerializer(format));
        // The raw cast is needed because DateTimeDeserializer is declared for ReadableInstant,
        // which does not fit the DateTime-typed addDeserializer signature.
        addDeserializer(DateTime.class, (JsonDeserializer) new DateTimeDeserializer(DateTime.class, format));
    }
}
