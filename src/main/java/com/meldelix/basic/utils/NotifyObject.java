/*
 * Notification payload carried as a string. to() writes the whole object with Java serialization
 * and Base64-encodes the bytes without line breaks, and from() decodes and deserializes with the
 * same NO_WRAP flag. Every field must therefore be serializable, and writer and reader must agree
 * on the class layout.
 */
package com.meldelix.basic.utils;

import android.app.Activity;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地推送的内容，以字符串形式放进闹钟的 Intent（KEY_NOTIFY）
 */
public class NotifyObject implements Serializable {

    public int type;
    public int icon;
    public String title;
    public String content;
    public String subText;
    public String param;
    public long firstTime;
    /**
     * Starts as an empty list rather than null, so times can be added directly.
     */
    public List<Long> times = new ArrayList<>();
    /**
     * A Class value is serialized by name, so the reading process must have that Activity class.
     */
    public Class<? extends Activity> activityClass;
    public String channel_id;
    public String channel_name;

    public static String to(NotifyObject obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(obj);
        // Closing flushes the object stream before the bytes are taken; without it the Base64 text
        // could be cut short.
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static NotifyObject from(String str) throws IOException, ClassNotFoundException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
        try {
            return (NotifyObject) in.readObject();
        } finally {
            in.close();
        }
    }
}
