/*
 * Converts objects to and from JSON text with one Jackson mapper, built once when the class loads
 * and shared by all calls. A failure to write or parse comes back as an IllegalArgumentException
 * wrapping Jackson's exception, and fromJsonByType only casts its raw type reference before
 * parsing.
 */
package com.ixvoro.android.androidlibs.common.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.fasterxml.jackson.datatype.joda.cfg.JacksonJodaDateFormat;
import com.fasterxml.jackson.datatype.joda.deser.DateTimeDeserializer;
import com.fasterxml.jackson.datatype.joda.ser.DateTimeSerializer;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.util.TimeZone;

/**
 * Replacement for the maker's JSON helper library (androidlibs common json): Jackson, mapping
 * fields of any visibility, leaving out nulls, ignoring unknown fields, and writing joda DateTime
 * as "yyyy-MM-dd HH:mm:ss" in the device zone, as the app's ApiClient does.
 */
public class JsonUtil {
    private static final ObjectMapper mapper = createMapper();

    private static ObjectMapper createMapper() {
        JacksonJodaDateFormat format = new JacksonJodaDateFormat(
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        JodaModule joda = new JodaModule();
        joda.addSerializer(DateTime.class, new DateTimeSerializer(format));
        joda.addDeserializer(DateTime.class, (JsonDeserializer) new DateTimeDeserializer(DateTime.class, format));
        return new ObjectMapper()
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
                .setSerializationInclusion(JsonInclude.Include.NON_NULL)
                .setTimeZone(TimeZone.getDefault())
                .registerModule(joda);
    }

    public static String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static <T> T fromJson(String json, TypeReference<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Object fromJsonByType(String json, TypeReference type) {
        return fromJson(json, (TypeReference<Object>) type);
    }
}
