/*
 * Keeps string key/value pairs in a java.util.Properties file at a fixed path under external
 * storage. A read reloads the whole file into the shared Properties object and looks up the key. A
 * write creates the file and its folders on demand, reloads the file, sets one key and stores the
 * full set back. Exceptions are printed and swallowed, so a failed read gives the empty string.
 */
package com.meldelix.basic.model;

import android.os.Environment;

import com.meldelix.basic.core.BasicSDKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

public class SimulateKeychain {

    private final String STORE =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/.cody/cat.png";
    /**
     * Both fields are static, so every instance shares one File and one Properties object, and
     * each constructor call replaces both.
     */
    private static File file;
    private static Properties props;

    public SimulateKeychain(){
        BasicSDKLog.d("path = " + STORE);
        props = new Properties();
        file = new File(STORE);
    }

    public String getData(String key){
        String value = "";
        try {
            if (file.exists()) { // 判断是否存在
                FileInputStream inputStream = new FileInputStream(file);
                props.load(inputStream);
                inputStream.close();
                // A missing key, a missing file or any exception all yield the empty string.
                value = props.getProperty(key, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public void saveData(String key, String value){
        OutputStream outputStream = null;
        try {
            if (!file.exists()) {

                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            // The keys already in the file are kept: it is read before it is written anew.
            FileInputStream inputStream = new FileInputStream(file);
            props.load(inputStream);
            inputStream.close();

            // Opening this stream truncates the file, which is why its contents were loaded into
            // props first.
            outputStream = new FileOutputStream(STORE);
            props.setProperty(key, value);
            props.store(outputStream, null);

            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
