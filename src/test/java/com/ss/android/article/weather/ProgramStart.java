package com.ss.android.article.weather;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, as Android would run it: the manifest's Application is
 * created, the launcher activity (or the one that -Dstart.activity names, with -Dstart.extras
 * key=value,...: digits give a long, a quoted value a string) is started, and each activity it starts is followed. For each one shown it prints
 * the activity and its visible text and writes a screenshot to target/screens/. The backend
 * stand-in (stubs/backend) is started first and the app's requests are pointed at it. Run it with
 * {@code mvn -B test -Dtest=ProgramStart}; it adds no behaviour of its own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ProgramStart.App.class)
public class ProgramStart {
    /**
     * The manifest's Application as a device runs it: a device gives the app a native library
     * folder (Fresco's SoLoader reads it), Robolectric leaves it unset; this sets it and adds nothing.
     */
    public static class App extends ArticleApplication {
        @Override
        public void onCreate() {
            File libs = new File(System.getProperty("java.io.tmpdir"), "app-native-libs");
            libs.mkdirs();
            getApplicationInfo().nativeLibraryDir = libs.getPath();
            // native graphics look up their buffer classes once, on the first thread that draws: the
            // main thread here (an image decode thread first aborts the JVM)
            android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
            super.onCreate();
        }
    }

    private static final int MAX_ACTIVITIES = 8;
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void start() throws Exception {
        grantRequestedPermissions();
        Intent intent = firstIntent();
        List<ActivityController<?>> shown = new ArrayList<>();
        for (int i = 0; intent != null && i < MAX_ACTIVITIES; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shown.add(controller);
            // time passes as on a device (a splash shows for a few seconds before it moves on)
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            Activity activity = controller.get();
            report(activity, i);
            // one dialog may lead to the next (the welcome, then the notification question)
            for (int d = 0; d < 3 && agreeToDialog(); d++) {
            }
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("started (no component here): " + intent);
                intent = null;
            }
        }
    }

    /** As a user who allows what the app asks for (the manifest's permissions). */
    private static void grantRequestedPermissions() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] requested = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) {
            shadowOf(app).grantPermissions(requested);
        }
    }

    private static Intent firstIntent() {
        String name = System.getProperty("start.activity");
        Intent intent;
        if (name == null || name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        }
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                    intent.putExtra(pair.substring(0, eq), value.substring(1, value.length() - 1));
                } else if (value.matches("-?\\d+")) {
                    intent.putExtra(pair.substring(0, eq), Long.parseLong(value));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        return intent;
    }

    /** A dialog the screen shows (the first launch's consent): its text, then its positive button, as a user who agrees. */
    private static boolean agreeToDialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return false;
        }
        StringBuilder text = new StringBuilder();
        collectText(dialog.getWindow().getDecorView(), text);
        System.out.println("== dialog (" + dialog.getClass().getName() + "):\n" + text);
        android.widget.Button ok = null;
        if (dialog instanceof android.app.AlertDialog) {
            ok = ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        } else if (dialog instanceof android.support.v7.app.AlertDialog) {
            ok = ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        } else {
            // a dialog with its own layout: its confirming button, as the layout names it
            android.content.Context context = dialog.getContext();
            View view = dialog.findViewById(context.getResources().getIdentifier("ok_btn", "id", context.getPackageName()));
            ok = view instanceof android.widget.Button ? (android.widget.Button) view : null;
        }
        if (ok == null) {
            return false;
        }
        System.out.println("(pressed: " + ok.getText() + ")");
        ok.performClick();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        return true;
    }

    private static void report(Activity activity, int index) throws Exception {
        System.out.println("== shown: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println(text);
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private static void collectText(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append("  ").append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
