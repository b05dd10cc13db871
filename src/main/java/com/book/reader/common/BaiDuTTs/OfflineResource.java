package com.book.reader.common.BaiDuTTs;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Locale;

/**
 * The offline model files of one voice ("F", "M", "X" or "Y") for the engine's MIX mode: the text
 * model all voices share and the voice's speech model. They are copied once from the assets
 * folder baiduTTS into the app's files when the assets hold them; the app ships none, and the
 * names are then handed on all the same.
 */
public class OfflineResource {
    private static final String ASSET_DIR = "baiduTTS";
    private String textFilename;
    private String modelFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        File dir = new File(context.getFilesDir(), ASSET_DIR);
        dir.mkdirs();
        String[] assets = context.getAssets().list(ASSET_DIR);
        textFilename = copyFromAssets(context, assets, dir, "text_model.dat");
        modelFilename = copyFromAssets(context, assets, dir, "speech_model_" + voiceType.toLowerCase(Locale.ROOT) + ".dat");
    }

    private static String copyFromAssets(Context context, String[] assets, File dir, String name) throws IOException {
        File dest = new File(dir, name);
        if (!dest.exists() && assets != null && Arrays.asList(assets).contains(name)) {
            try (InputStream in = context.getAssets().open(ASSET_DIR + "/" + name);
                 OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return dest.getAbsolutePath();
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }
}
