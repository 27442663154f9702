package my.magnum.magnum4d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test: surefire's default patterns skip it; {@code mvn -q test -Dtest=StartApp} runs it). It starts
 * the stand-in server and the manifest's content providers (WorkManager, the SDK's automatic start), launches the app from the launcher activity of the manifest, follows every screen it opens
 * (the splash opens the lobby), writes a PNG of the screen it reaches to target/screens and prints its visible text.
 * {@code -Dscreen=NAME} opens another screen once the start has stored the configuration: an activity's class name
 * (simple names are looked up in the app's activity packages) or a deep link such as {@code magnum4d://app/stores}.
 * Tests use its launch and follow steps to begin where a person begins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final String[] PACKAGES = {"activity", "activity.game", "activity.options", "activity.results"};

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer().start();
        try {
            co.syvitro.opal.sdk.OpalTestSupport.startProviders(); // as Android does on the process's start
            Activity screen = follow(launch());
            String name = System.getProperty("screen");
            if (name != null && !name.isEmpty()) {
                screen = follow(open(screen, name));
            }
            show(screen);
        } finally {
            server.stop();
        }
    }

    /** The launcher activity of the manifest, created and resumed. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        main.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        return start(main);
    }

    /** Follows the screens the activity opens, one after the other, to the one that opens none. */
    public static Activity follow(Activity activity) {
        Activity current = activity;
        while (true) {
            Intent next = awaitStarted(current.isFinishing() ? 15_000 : 2_000);
            if (next == null || next.getComponent() == null) {
                return current;
            }
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // the screens under it, started with it as its back stack (Robolectric hands the top one first)
            }
            current = start(next);
        }
    }

    /** The next activity that the app started, waiting for it up to the given time; null when none came. */
    public static Intent awaitStarted(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep();
        }
        return null;
    }

    /** Creates, starts and resumes the activity of that intent. */
    public static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity open(Activity from, String name) throws ClassNotFoundException {
        if (name.contains(":")) {
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(name));
            List<ResolveInfo> targets = from.getPackageManager().queryIntentActivities(link, 0);
            link.setClassName(targets.get(0).activityInfo.packageName, targets.get(0).activityInfo.name);
            return start(link);
        }
        for (String pkg : PACKAGES) {
            String className = name.contains(".") ? name : "my.magnum.magnum4d." + pkg + "." + name;
            try {
                Class.forName(className);
                return start(new Intent().setClassName(from, className));
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    private static void show(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Picture: " + file.getAbsolutePath());
        for (String text : visibleText(root, new ArrayList<>())) {
            System.out.println("  " + text);
        }
    }

    /** The texts of the views a person sees, in layout order. */
    public static List<String> visibleText(View view, List<String> texts) {
        if (!view.isShown()) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleText(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
