package com.lorvaro.toast.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorvaro.toast.MainApp;
import com.lorvaro.toast.colorpicker.ColorPickerDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.Base64;
import java.util.zip.ZipOutputStream;

public class MainFragment extends Fragment {
    public static native String getSize();

    public static native String getMsg();

    private static native void zipFile(File fileToZip, String fileName, ZipOutputStream zipOut);

    private static native void zip();

    public static native String decode(String s);

    /**
     * These are static, so all fragment instances share one copy of each.
     */
    static TextInputEditText tsize, msg;
    static SharedPreferences shared2;

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    class TextColorClickListener implements Button.OnClickListener {
        private final View view;
        private final TextView textColor;
        /**
         * Edits made through an Editor reach the preferences only after commit or apply is called.
         */
        private final SharedPreferences.Editor editor;

        TextColorClickListener(View view, TextView textColor, SharedPreferences.Editor editor) {
            this.view = view;
            this.textColor = textColor;
            this.editor = editor;
        }

        /**
         * The fields here hide the enclosing listener's textColor and editor, so this class uses
         * only the values passed to it.
         */
        class TextColorPickedListener implements ColorPickerDialog.OnColorChangedListener {
            private final TextView textColor;
            private final SharedPreferences.Editor editor;

            TextColorPickedListener(TextView textColor, SharedPreferences.Editor editor) {
                this.textColor = textColor;
                this.editor = editor;
            }

            @Override
            public native void onColorChanged(int color);
        }

        @Override
        public native void onClick(View v);
    }

    class BgColorClickListener implements Button.OnClickListener {
        private final View view;
        private final TextView bgColor;
        private final SharedPreferences.Editor editor;

        BgColorClickListener(View view, TextView bgColor, SharedPreferences.Editor editor) {
            this.view = view;
            this.bgColor = bgColor;
            this.editor = editor;
        }

        class BgColorPickedListener implements ColorPickerDialog.OnColorChangedListener {
            private final TextView bgColor;
            private final SharedPreferences.Editor editor;

            BgColorPickedListener(TextView bgColor, SharedPreferences.Editor editor) {
                this.bgColor = bgColor;
                this.editor = editor;
            }

            @Override
            public native void onColorChanged(int color);
        }

        @Override
        public native void onClick(View v);
    }

    class MainClickListener implements Button.OnClickListener {

        @Override
        public native void onClick(View v);
    }

    class GravityTopClickListener implements Button.OnClickListener {
        private final SharedPreferences.Editor editor;
        private final Button btn_top;
        private final Button btn_center;
        private final Button btn_bottom;

        /**
         * Each gravity listener takes its own button first, so the argument order differs among
         * the three constructors.
         */
        GravityTopClickListener(SharedPreferences.Editor editor, Button btn_top, Button btn_center, Button btn_bottom) {
            this.editor = editor;
            this.btn_top = btn_top;
            this.btn_center = btn_center;
            this.btn_bottom = btn_bottom;
        }

        @Override
        public native void onClick(View v);
    }

    class GravityCenterClickListener implements Button.OnClickListener {
        private final SharedPreferences.Editor editor;
        private final Button btn_center;
        private final Button btn_top;
        private final Button btn_bottom;

        GravityCenterClickListener(SharedPreferences.Editor editor, Button btn_center, Button btn_top, Button btn_bottom) {
            this.editor = editor;
            this.btn_center = btn_center;
            this.btn_top = btn_top;
            this.btn_bottom = btn_bottom;
        }

        @Override
        public native void onClick(View v);
    }

    class GravityBottomClickListener implements Button.OnClickListener {
        private final SharedPreferences.Editor editor;
        private final Button btn_bottom;
        private final Button btn_center;
        private final Button btn_top;

        GravityBottomClickListener(SharedPreferences.Editor editor, Button btn_bottom, Button btn_center, Button btn_top) {
            this.editor = editor;
            this.btn_bottom = btn_bottom;
            this.btn_center = btn_center;
            this.btn_top = btn_top;
        }

        @Override
        public native void onClick(View v);
    }

    class SaveClickListener implements Button.OnClickListener {
        private final SharedPreferences shared;
        private final SharedPreferences shared2;
        private final String gravity;

        /**
         * The shared2 field hides the static MainFragment.shared2 inside this class.
         */
        SaveClickListener(SharedPreferences shared, SharedPreferences shared2, String gravity) {
            this.shared = shared;
            this.shared2 = shared2;
            this.gravity = gravity;
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Edits the file at path p in place: each marker string is replaced by its value, the result
     * is written back, and zip() runs once the last chunk is out. Inside this method msg is the
     * String parameter, which hides the static field of the same name.
     */
    public static void replaceTextInFile(String p, String pm, String pp, String am, String ap,
                                         String tsm, String tsp, String wm, String wp, String cm, String cp,
                                         String msg, String msgv, String msgm, String msgp)
    {
        try {
            BufferedReader file = new BufferedReader(new FileReader(p));
            String line; StringBuffer inputBuffer = new StringBuffer();
            // Lines are rejoined with '\n' only, so CRLF endings become LF and a last line without
            // a newline gains one.
            while ((line = file.readLine()) != null) {//뜯어서 StringBuffer에 저장
                inputBuffer.append(line);
                inputBuffer.append('\n');
            }
            file.close();

            String msgp_w;
            // java.util.Base64 emits one unbroken line. android.util.Base64 with DEFAULT wraps at
            // 76 characters and adds a trailing newline, so long text encodes differently below
            // API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Base64 인코딩
                Base64.Encoder encoder = Base64.getEncoder(); msgp_w = encoder.encodeToString(msgv.getBytes());
            }
            else msgp_w = android.util.Base64.encodeToString(msgv.getBytes(), android.util.Base64.DEFAULT);

            String inputStr = inputBuffer.toString();
            // Replacements are chained, so each one searches the output of the one before and can
            // match text that an earlier replacement inserted. A null target or value throws,
            // which lands in the catch below.
            byte[] b = inputStr.replace(pm,pp).replace(am,ap).replace(tsm,tsp).replace(wm,wp).replace(cm,cp).replace(msg, msgp_w).replace(msgm,msgp).getBytes();

            // Opening the stream truncates p. A failure from here on leaves the file shorter than
            // the content built above.
            FileOutputStream fileOut = new FileOutputStream(p);//Write
            // The bytes go out in 4096-byte chunks. For 10000 bytes the chunks are 4096, 4096 and
            // 1808, and completed becomes 40, 81 and then 100. Empty content skips the loop, so
            // zip() is never called and there is no division by zero.
            int max = b.length, offset = 0, remaining = max, written, pc = 0, completed, bufferSize = 4096, bufferedSize;
            while(remaining > 0) {
                bufferedSize = bufferSize;
                if(bufferSize > remaining) {
                    bufferedSize = remaining;
                }
                fileOut.write(b, offset, bufferedSize);
                offset = offset + bufferedSize;
                remaining = remaining - bufferedSize;
                written = max - remaining;
                // The long cast keeps 100 * written from overflowing int once the content passes
                // about 21 MB.
                completed = (int)(100 *(long)written /(long)max);
                if(completed > pc) {
                    // This runs only after the final chunk and before fileOut is closed.
                    // FileOutputStream has no buffer of its own, so every byte has already been
                    // written.
                    if(completed == 100) zip();//import data file to zip
                    pc = completed;
                }
            }
            fileOut.close();
        }
        catch (Exception e) { Toast.makeText(MainApp.getAppContext(), decode("RnJvbSBNYWluQWN0aXZpdHk6LXJlcGxhY2U6IA==") + e.toString(), Toast.LENGTH_LONG).show(); }
    }

    public static native Context getAppContext();
}
