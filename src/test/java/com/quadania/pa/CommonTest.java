/*
 * Robolectric tests for shared UI pieces and one helper: the full-screen photo pager, the photo
 * picker's camera or gallery flow followed by a crop step, the wheel picker's change listeners,
 * the code scanner fed with hand-built preview frames, and the phone-number check. Each test
 * builds its own activity, so no state passes between tests. The image helper writes real PNG
 * files, so the code under test has actual files to open. Waiting on work that finishes later goes
 * through AppDriver, which polls until a condition holds.
 */
package com.quadania.pa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorveto.common.activity.BigPhotoActivity;
import com.lorveto.common.activity.PickupPhotoActivity;
import com.lorveto.common.activity.ScanCodeActivity;
import com.lorveto.common.utils.StringUtils;
import com.lorveto.common.widget.ExViewPager;
import com.lorveto.common.widget.wheelview.AbstractWheelAdapter;
import com.lorveto.common.widget.wheelview.WheelViewCoupon;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class CommonTest extends PATestBase {

    /**
     * Creates the parent directories, then writes a black 8x8 RGB PNG at the given path. It
     * returns the same File so that calls can be nested inside Uri or path expressions.
     */
    private static File image(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Native graphics mode makes Robolectric use real Android graphics, so the pager's ImageViews
     * can end up with real drawables.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void bigPhotoShowsTheGivenPhotos() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // The two entries use different forms, a file: Uri string and a bare filesystem path, so
        // the activity must accept both.
        ArrayList<CharSequence> photos = new ArrayList<CharSequence>(Arrays.asList(
                Uri.fromFile(image(new File(dir, "a.png"))).toString(), image(new File(dir, "b.png")).getPath()));
        Activity a = Robolectric.buildActivity(BigPhotoActivity.class,
                new Intent().putCharSequenceArrayListExtra("photos", photos)).setup().visible().get();
        final ExViewPager pager = (ExViewPager) a.findViewById(R.id.act_big_photo_vp);
        // Polls until both pages exist and the first one has a drawable, so the assertions below
        // do not run before the images are loaded.
        new AppDriver().until(() -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        assertEquals(2, pager.getAdapter().getCount());
        // The second page is built from the bare path, so a drawable here shows that form loads
        // too.
        assertNotNull(((ImageView) pager.getChildAt(1)).getDrawable());
    }

    /** The host's media scanner, which Android calls when a file: address goes to the camera. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers any method name the same way: it returns a Bundle whose EXTRA_STREAM is a file:
         * Uri built from arg. Every other operation returns null or 0.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pickupPhotoFromCameraOrGalleryIsCropped() throws Exception {
        // The stub must be registered under the media store authority before any activity is
        // built, so that calls made during the flow reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // Runs the whole flow twice, once per source view, with a fresh activity each time so that
        // results from one round cannot leak into the next.
        for (int view : new int[] {R.id.popup_edit_user_photo_camera_tv, R.id.popup_edit_user_photo_gallery_tv}) {
            Activity a = Robolectric.buildActivity(PickupPhotoActivity.class).setup().get();
            ShadowActivity host = shadowOf(a);
            a.findViewById(view).performClick();
            ShadowActivity.IntentForResult pick = host.getNextStartedActivityForResult();
            Uri picked;
            if (view == R.id.popup_edit_user_photo_camera_tv) {
                assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
                // With the camera, the activity chooses the output file through EXTRA_OUTPUT. The
                // test writes an image there and returns null data, which matches a camera that
                // wrote to the given output.
                picked = Uri.fromFile(image(new File(((Uri) pick.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())));
                host.receiveResult(pick.intent, Activity.RESULT_OK, null);
            } else {
                assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
                // With the gallery, the chosen file comes back as the data Uri of the result.
                picked = Uri.fromFile(image(new File(a.getCacheDir(), "gallery.png")));
                host.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
            }
            // Either source must lead to a crop request whose data points at the same path that
            // was picked.
            ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
            assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
            assertEquals(picked.getPath(), crop.intent.getData().getPath());
            // Writes the cropped image where the crop request asked. After RESULT_OK, the activity
            // must finish and return that path under "photo".
            File out = image(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
            host.receiveResult(crop.intent, Activity.RESULT_OK, null);
            assertTrue(a.isFinishing());
            assertEquals(Activity.RESULT_OK, host.getResultCode());
            assertEquals(out.getPath(), host.getResultIntent().getStringExtra("photo"));
        }
    }

    @Test
    public void wheelReportsItsChanges() {
        final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WheelViewCoupon wheel = new WheelViewCoupon(a);
        // The adapter has six items, so index 4, reached below, stays within range.
        wheel.setViewAdapter(new AbstractWheelAdapter() {
            public int getItemsCount() { return 6; }
            public View getItem(int index, View convertView, ViewGroup parent) {
                TextView tv = new TextView(a);
                tv.setText("券" + index);
                return tv;
            }
        });
        final List<String> changes = new ArrayList<String>();
        wheel.addChangingListener((w, oldValue, newValue) -> changes.add(oldValue + ">" + newValue));
        // Moving from the default index 0 to 2 produces the first change, "0>2".
        wheel.setCurrentItem(2);
        // The width is fixed at 300 and the height is unspecified, so the wheel chooses its own
        // height from its items.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        wheel.layout(0, 0, 300, wheel.getMeasuredHeight());
        // One item's height is the distance the finger must drag to move the wheel by one item.
        int step = wheel.getChildAt(0).getHeight();
        // The drag goes from 3*step up to step-1. That is 2*step+1 pixels, just over two items, so
        // the wheel moves from 2 to 4 and reports this as a single change, "2>4".
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 3 * step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, step - 1, 0));
        assertEquals(Arrays.asList("0>2", "2>4"), changes);
        assertEquals(4, wheel.getCurrentItem());
    }

    @Test
    public void scanCodeReturnsTheCodeOfAFrame() throws Exception {
        ScanCodeActivity a = Robolectric.buildActivity(ScanCodeActivity.class, new Intent().putExtra("title", "扫一扫")).setup().get();
        // The code is encoded as a 300x300 module matrix, and the loop below pastes it into the
        // frame.
        BitMatrix qr = new QRCodeWriter().encode("PA-2016-0001", BarcodeFormat.QR_CODE, 300, 300);
        // The size follows YUV 4:2:0 layout: 640*480 luma bytes plus half as many chroma bytes,
        // 460800 bytes in all. Filling with 128 leaves the chroma bytes at the neutral midpoint.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Only the luma plane is written. The matrix is centred at (170, 90), because
                // (640-300)/2 = 170 and (480-300)/2 = 90. Dark modules become 0 and every other
                // pixel becomes 255.
                frame[y * 640 + x] = (byte) (x >= 170 && x < 470 && y >= 90 && y < 390 && qr.get(x - 170, y - 90) ? 0 : 255);
            }
        }
        // The preview camera is held in a private field, so the test reads it by reflection and
        // drives its callback directly.
        Camera camera = ReflectionHelpers.getField(a, "camera");
        AppDriver driver = new AppDriver();
        // A blank frame of the same size must not produce a result: after 500 ms, the activity is
        // still running.
        shadowOf(camera).invokePreviewCallback(new byte[frame.length]);
        driver.run(500);
        assertFalse(a.isFinishing());
        // The real frame must decode, and the activity then finishes with the text under "result".
        shadowOf(camera).invokePreviewCallback(frame);
        driver.until(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("PA-2016-0001", shadowOf(a).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void isPhoneAcceptsMainlandMobiles() {
        // The accepted numbers are 11 digits long and start with 1, followed by 3, 5 or 9.
        for (String ok : new String[] {"13800000000", "15912345678", "19900001111"}) {
            assertTrue(ok, StringUtils.isPhone(ok));
        }
        // Rejected: null, empty, a second digit of 2, 10 and 12 digits, a letter, a country
        // prefix, a leading space, and a first digit of 2.
        for (String bad : new String[] {null, "", "12800000000", "1380000000", "138000000000", "1380000000a", "+8613800000000", " 13800000000", "23800000000"}) {
            assertFalse(bad, StringUtils.isPhone(bad));
        }
    }
}
