/*
 * Wraps the system clipboard, which is fetched once at construction, with plain-text read and
 * write of its primary clip, and also shows a light-themed alert dialog with one button that
 * cannot be cancelled.
 */
package com.meldelix.basic.model;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

public class MeldelixSystem {

    /**
     * Set by the constructor and used by both clipboard methods, so the constructor must run with
     * a usable Context before either is called.
     */
    ClipboardManager clipboard;

    public MeldelixSystem(Context context){
        //得到剪贴板管理器
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public String getCopyStr(){ // 获取复制消息
        ClipData clipData = clipboard.getPrimaryClip();
        // Only item 0 is read, and the result is the empty string rather than null when there is
        // no clip, the clip is empty, or its first item has no text (for example a URI-only item).
        if(clipData != null && clipData.getItemCount() > 0){
            CharSequence text = clipData.getItemAt(0).getText();
            if (text != null) {
                return text.toString();
            }
        }
        return "";
    }

    public void setCopyStr(String str){ // 主动复制
        // 当用户在应用程序的不同级别（如应用程序内的不同活动，或者不同应用程序之间）复制和粘贴内容时，剪贴板中会保存最后复制的数据段。
        ClipData clipData = ClipData.newPlainText("text", str);
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(clipData);
    }

    public void showDialog(Context context, String title, String message, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        // The dialog can't be cancelled, so it closes only through its single positive button,
        // whose clicks go to the given listener.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", listener);
        builder.create().show();
    }

}
