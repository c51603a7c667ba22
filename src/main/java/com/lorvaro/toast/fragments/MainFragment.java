package com.lorvaro.toast.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lorvaro.toast.MainApp;
import com.lorvaro.toast.R;
import com.lorvaro.toast.colorpicker.ColorPickerDialog;
import com.google.android.material.textfield.TextInputEditText;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MainFragment extends Fragment {
    public static String getSize() {
        return tsize.getText().toString();
    }

    public static String getMsg() {
        return msg.getText().toString();
    }

    private static void zipFile(File fileToZip, String fileName, ZipOutputStream zipOut) {
        try {
            if (fileToZip.isDirectory()) {
                for (File child : fileToZip.listFiles()) zipFile(child, fileName + "/" + child.getName(), zipOut);
                return;
            }
            zipOut.putNextEntry(new ZipEntry(fileName));
            try (FileInputStream in = new FileInputStream(fileToZip)) {
                copy(in, zipOut);
            }
            zipOut.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void zip() {
        Context context = getAppContext();
        try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(new File(context.getExternalFilesDir(null), "toast.zip")))) {
            zipFile(new File(context.getFilesDir(), "toast"), "toast", zipOut);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String decode(String s) {
        return s;
    }

    /**
     * These are static, so all fragment instances share one copy of each.
     */
    static TextInputEditText tsize, msg;
    static SharedPreferences settings;
    static final String DEFAULT_SIZE = "14";
    static final int DEFAULT_BG = 0xFF333333;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SharedPreferences shared = view.getContext().getSharedPreferences("toast", Context.MODE_PRIVATE);
        settings = view.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        tsize = view.findViewById(R.id.tsize);
        msg = view.findViewById(R.id.msg);
        tsize.setText(shared.getString("size", DEFAULT_SIZE));
        msg.setText(shared.getString("msg", ""));
        TextView textColor = view.findViewById(R.id.textColor);
        TextView bgColor = view.findViewById(R.id.bgColor);
        textColor.setTextColor(shared.getInt("textColor", Color.WHITE));
        bgColor.setBackgroundColor(shared.getInt("bgColor", DEFAULT_BG));
        Button btn_top = view.findViewById(R.id.btn_top);
        Button btn_center = view.findViewById(R.id.btn_center);
        Button btn_bottom = view.findViewById(R.id.btn_bottom);
        String gravity = shared.getString("gravity", "bottom");
        (gravity.equals("top") ? btn_top : gravity.equals("center") ? btn_center : btn_bottom).setEnabled(false);
        SharedPreferences.Editor editor = shared.edit();
        textColor.setOnClickListener(new TextColorClickListener(view, textColor, editor));
        bgColor.setOnClickListener(new BgColorClickListener(view, bgColor, editor));
        btn_top.setOnClickListener(new GravityTopClickListener(editor, btn_top, btn_center, btn_bottom));
        btn_center.setOnClickListener(new GravityCenterClickListener(editor, btn_center, btn_top, btn_bottom));
        btn_bottom.setOnClickListener(new GravityBottomClickListener(editor, btn_bottom, btn_center, btn_top));
        view.findViewById(R.id.btn_main).setOnClickListener(new MainClickListener());
        view.findViewById(R.id.btn_save).setOnClickListener(new SaveClickListener(shared, settings, gravity));
    }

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
            public void onColorChanged(int color) {
                textColor.setTextColor(color);
                editor.putInt("textColor", color).apply();
            }
        }

        @Override
        public void onClick(View v) {
            new ColorPickerDialog(view.getContext(), new TextColorPickedListener(textColor, editor), textColor.getCurrentTextColor()).show();
        }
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
            public void onColorChanged(int color) {
                bgColor.setBackgroundColor(color);
                editor.putInt("bgColor", color).apply();
            }
        }

        @Override
        public void onClick(View v) {
            new ColorPickerDialog(view.getContext(), new BgColorPickedListener(bgColor, editor), ((ColorDrawable) bgColor.getBackground()).getColor()).show();
        }
    }

    class MainClickListener implements Button.OnClickListener {

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            String size = size(context);
            if (size == null) return;
            SharedPreferences shared = context.getSharedPreferences("toast", Context.MODE_PRIVATE);
            String gravity = shared.getString("gravity", "bottom");
            TextView text = new TextView(context);
            text.setText(getMsg());
            text.setTextSize(Float.parseFloat(size));
            text.setTextColor(shared.getInt("textColor", Color.WHITE));
            text.setBackgroundColor(shared.getInt("bgColor", DEFAULT_BG));
            text.setPadding(24, 12, 24, 12);
            Toast toast = new Toast(context);
            toast.setView(text);
            toast.setGravity(gravity.equals("top") ? Gravity.TOP : gravity.equals("center") ? Gravity.CENTER : Gravity.BOTTOM, 0, 0);
            toast.setDuration(settings.getBoolean("longer", false) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.show();
        }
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
        public void onClick(View v) {
            editor.putString("gravity", "top").apply();
            btn_top.setEnabled(false);
            btn_center.setEnabled(true);
            btn_bottom.setEnabled(true);
        }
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
        public void onClick(View v) {
            editor.putString("gravity", "center").apply();
            btn_center.setEnabled(false);
            btn_top.setEnabled(true);
            btn_bottom.setEnabled(true);
        }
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
        public void onClick(View v) {
            editor.putString("gravity", "bottom").apply();
            btn_bottom.setEnabled(false);
            btn_center.setEnabled(true);
            btn_top.setEnabled(true);
        }
    }

    class SaveClickListener implements Button.OnClickListener {
        private final SharedPreferences shared;
        private final SharedPreferences settings;
        private final String gravity;

        /**
         * The settings field hides the static MainFragment.settings inside this class.
         */
        SaveClickListener(SharedPreferences shared, SharedPreferences settings, String gravity) {
            this.shared = shared;
            this.settings = settings;
            this.gravity = gravity;
        }

        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            String size = size(context);
            if (size == null) return;
            shared.edit().putString("size", getSize()).putString("msg", getMsg()).apply();
            File conf = new File(context.getFilesDir(), "toast/toast.conf");
            conf.getParentFile().mkdirs();
            try (InputStream in = context.getResources().openRawResource(R.raw.toast); FileOutputStream out = new FileOutputStream(conf)) {
                copy(in, out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            String when = settings.getBoolean("once", false) ? "once" : settings.getBoolean("screenOn", false) ? "screen_on" : "boot";
            replaceTextInFile(conf.getPath(), "%POSITION%", shared.getString("gravity", gravity),
                    "%BACKGROUND%", String.format("#%06X", 0xFFFFFF & shared.getInt("bgColor", DEFAULT_BG)),
                    "%SIZE%", size, "%WHEN%", when,
                    "%COLOR%", String.format("#%06X", 0xFFFFFF & shared.getInt("textColor", Color.WHITE)),
                    "%MESSAGE%", getMsg(), "%DURATION%", settings.getBoolean("longer", false) ? "long" : "short");
            Toast.makeText(context, new File(context.getExternalFilesDir(null), "toast.zip").getPath(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Edits the file at path in place: each marker string is replaced by its value, the result
     * is written back, and zip() runs once the last chunk is out.
     */
    public static void replaceTextInFile(String path, String positionMarker, String position, String backgroundMarker, String background,
                                         String sizeMarker, String textSize, String whenMarker, String when, String colorMarker, String color,
                                         String messageMarker, String message, String durationMarker, String duration)
    {
        try {
            BufferedReader file = new BufferedReader(new FileReader(path));
            String line; StringBuffer inputBuffer = new StringBuffer();
            // Lines are rejoined with '\n' only, so CRLF endings become LF and a last line without
            // a newline gains one.
            try {
            while ((line = file.readLine()) != null) {//뜯어서 StringBuffer에 저장
                inputBuffer.append(line);
                inputBuffer.append('\n');
            }
            } finally {
            file.close();
            }

            String encodedMessage;
            // java.util.Base64 emits one unbroken line, and so does android.util.Base64 with NO_WRAP
            // below API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Base64 인코딩
                encodedMessage = Base64.getEncoder().encodeToString(message.getBytes());
            }
            else encodedMessage = android.util.Base64.encodeToString(message.getBytes(), android.util.Base64.NO_WRAP);

            // Replacements are chained, so each one searches the output of the one before and can
            // match text that an earlier replacement inserted. A null target or value throws,
            // which lands in the catch below.
            byte[] b = inputBuffer.toString().replace(positionMarker,position).replace(backgroundMarker,background).replace(sizeMarker,textSize).replace(whenMarker,when).replace(colorMarker,color).replace(messageMarker, encodedMessage).replace(durationMarker,duration).getBytes();

            // Opening the stream truncates path. A failure from here on leaves the file shorter than
            // the content built above.
            FileOutputStream fileOut = new FileOutputStream(path);//Write
            // The bytes go out in 4096-byte chunks. For 10000 bytes the chunks are 4096, 4096 and
            // 1808, and completed becomes 40, 81 and then 100. Empty content skips the loop, so
            // zip() is never called and there is no division by zero.
            int max = b.length, offset = 0, remaining = max, written, lastCompleted = 0, completed, bufferSize = 4096, bufferedSize;
            try {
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
                completed = (int)(100 *(long)written / max);
                if(completed > lastCompleted) {
                    // This runs only after the final chunk and before fileOut is closed.
                    // FileOutputStream has no buffer of its own, so every byte has already been
                    // written.
                    if(completed == 100) zip();//import data file to zip
                    lastCompleted = completed;
                }
            }
            } finally {
            fileOut.close();
            }
        }
        catch (Exception e) { Toast.makeText(MainApp.getAppContext(), decode("RnJvbSBNYWluQWN0aXZpdHk6LXJlcGxhY2U6IA==") + e.toString(), Toast.LENGTH_LONG).show(); }
    }

    public static Context getAppContext() {
        return MainApp.getAppContext();
    }

    private static String size(Context context) {
        String size = settings.getBoolean("default_size", false) ? DEFAULT_SIZE : getSize();
        try {
            Float.parseFloat(size);
            return size;
        } catch (NumberFormatException e) {
            Toast.makeText(context, "Enter a text size", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
    }
}
