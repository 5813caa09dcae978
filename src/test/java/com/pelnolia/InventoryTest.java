/*
 * Robolectric tests cover the inventory screens: paging and filtering the item list by type, the
 * issued-items tab with its photo link, and issuing an item to a student with a picked photo.
 * Before each test, loginAsAdmin stores the login preferences. Each test then launches
 * InventoryActivity and reads the list found under recyclerPreviousWork. filter opens the filter
 * dialog from the floating button, checks that the current type is highlighted and taps another.
 * save taps Save and waits for a given snackbar, with advanceUntil moving the main looper's clock.
 * Photos serves a temp file behind a content Uri, so the picker's reply can be read back and its
 * bytes compared with the upload.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelnolia.dialog.InventoryFilterDialog;
import com.pelnolia.ui.ImageSlideActivtiy;
import com.pelnolia.ui.InventoryActivity;
import com.pelnolia.ui.IssueItemToStudentActivity;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InventoryTest extends AppTest {

    @Before
    public void loginAsAdmin() {
        // These preferences are set before any screen is launched; the school code also shows up
        // as the folder in the photo URLs.
        PrefsHelper.setDbCon(context(), "gvs_2026");
        PrefsHelper.setUserId(context(), "101");
        PrefsHelper.setRecordId(context(), "1");
        PrefsHelper.setSchoolCode(context(), "GVS");
    }

    @Test
    public void browseItemsTwentyAPageByType() {
        // This adds 21 issuable items with ids 5 to 25. With the two issuable items already in the
        // table, that makes 23, so the first page holds 20 and the second page holds 3.
        for (int id = 5; id <= 25; id++) {
            JsonObject ball = new JsonObject();
            ball.addProperty("Id", id);
            ball.addProperty("ItemName", "Ball " + id);
            ball.addProperty("ItemType", "Issuable");
            ball.addProperty("Quantity", 3);
            ball.addProperty("Amount", "60");
            server.table("Items").add(ball);
        }
        InventoryActivity screen = launch(InventoryActivity.class, new Intent(context(), InventoryActivity.class));
        RecyclerView list = screen.findViewById(R.id.recyclerPreviousWork);
        // Before any filter is chosen, the first page is capped at 20 rows.
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        filter(screen, R.id.txtAll, R.id.txtIssuable);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // Scrolling to the 20th row pulls in the next page, which brings the count to 23.
        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 23);
        assertEquals("[Item Name: Football, Item Name: Cricket bat, Item Name: Ball 5]", rows(list, R.id.txtItemName, 3).toString());
        assertEquals("Item Type: Issuable", rows(list, R.id.txtItemType, 1).get(0));

        filter(screen, R.id.txtIssuable, R.id.txtConsumable);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("[Item Name: Chalk box, Item Name: Notebook]", rows(list, R.id.txtItemName, 2).toString());
        assertEquals("Quantity: 40", rows(list, R.id.txtQuantity, 1).get(0));

        // JsonArray.remove shifts later elements down, so the second call removes the element that
        // was at index 3 before the first call. After both removals the test expects no consumable
        // items to remain.
        server.table("Items").remove(1);
        server.table("Items").remove(2);
        // Picking the type that is already chosen still reloads the list from the server.
        filter(screen, R.id.txtConsumable, R.id.txtConsumable);
        waitFor(() -> screen.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Items not found.", ((TextView) screen.findViewById(R.id.empty_text)).getText().toString());
        // With no rows, the list is hidden and the no-record panel is shown; switching back to
        // Issuable reverses both.
        assertEquals(View.GONE, list.getVisibility());

        filter(screen, R.id.txtConsumable, R.id.txtIssuable);
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.relative_no_record).getVisibility());

        // a view made anew starts again from the first page
        androidx.fragment.app.FragmentManager fragments = screen.getSupportFragmentManager();
        // Detaching and reattaching the fragment destroys and rebuilds its view. The new list must
        // then start from the first page of the default filter, with Football first and not the
        // Issuable rows from before.
        androidx.fragment.app.Fragment items = fragments.findFragmentById(R.id.pagerNew);
        fragments.beginTransaction().detach(items).commitNow();
        fragments.beginTransaction().attach(items).commitNow();
        // The list is looked up again, because the old RecyclerView belonged to the destroyed
        // view.
        RecyclerView again = screen.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> again.getAdapter().getItemCount() == 20);
        assertEquals("Item Name: Football", rows(again, R.id.txtItemName, 1).get(0));
    }

    @Test
    public void issuedItemsShowTheStudentAndOpenThePhoto() throws Exception {
        InventoryActivity screen = launch(InventoryActivity.class, new Intent(context(), InventoryActivity.class));
        RecyclerView list = issuedTab(screen);
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        View row = row(list, 0);
        assertEquals("Student Name: Kabir Singh-3", visibleText(row, R.id.txtStudentName));
        assertEquals("Class Name: 5-B", visibleText(row, R.id.txtClass));
        assertEquals("Remarks: Inter-house match", visibleText(row, R.id.txtRemarks));
        assertEquals("Issue Date: Jan 05 2026 10:30AM", visibleText(row, R.id.txtIssueDate));
        // The started intent is read straight after the click, without idling the looper.
        row.findViewById(R.id.txtAttachment).performClick();

        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), viewer.getComponent().getClassName());
        // The photo URL is the server's base, then an IssueItemImages folder named by the stored
        // school code, then the row's file name.
        assertEquals(Collections.singletonList(server.baseUrl() + "IssueItemImages/GVS/football.png"),
                viewer.getStringArrayListExtra("PelnoLia.intent.extra.IMAGES"));
        assertEquals(0, viewer.getIntExtra(AppUtils.EXTRA_POSITION, -1));
        // the photo is served where the viewer fetches it
        try (java.io.InputStream photo = new java.net.URL(viewer.getStringArrayListExtra("PelnoLia.intent.extra.IMAGES").get(0)).openStream()) {
            // Bytes 1 to 3 of a PNG file's signature spell PNG, so reading 4 bytes and skipping
            // the first checks that the content is an image of that format.
            assertEquals("PNG", new String(photo.readNBytes(4), 1, 3, "US-ASCII"));
        }
    }

    @Test
    public void issueAnItemToAStudentWithAPhoto() throws Exception {
        InventoryActivity inventory = launch(InventoryActivity.class, new Intent(context(), InventoryActivity.class));
        RecyclerView issued = issuedTab(inventory);
        waitFor(() -> issued.getAdapter().getItemCount() == 1);
        click(inventory, R.id.fab);
        // The intent started for a result is launched by hand, and the same intent is used later
        // to hand the result back to the inventory screen.
        Intent request = shadowOf(inventory).getNextStartedActivityForResult().intent;
        IssueItemToStudentActivity screen = launch(IssueItemToStudentActivity.class, request);
        Spinner items = screen.findViewById(R.id.spnItems), students = screen.findViewById(R.id.spnStudent);
        waitFor(() -> items.getAdapter() != null && students.getAdapter() != null);
        // the first, automatic class selection lists every student: let that list come in first
        waitFor(() -> students.getAdapter().getCount() == server.table("Students").size() + 1);
        EditText quantity = screen.findViewById(R.id.edtQuantity);

        // Each save checks that validation reports the first missing field, in this order: item,
        // purpose, class, student, quantity, remarks, image.
        save(screen, "Please select an item.");
        select(items, 1);
        save(screen, "Please select purpose.");
        select(screen.findViewById(R.id.spnPurpose), 1);
        save(screen, "Please select class.");
        select(screen.findViewById(R.id.spnClass), 1);
        // Picking a class reloads the students for that class alone, which gives 3 entries.
        waitFor(() -> students.getAdapter().getCount() == 3);
        save(screen, "Please select student.");
        select(students, 1);
        save(screen, "Please enter quantity.");
        quantity.setText("50");
        // Typing 50 is cut back to 10, the chosen item's stock; after 2 are issued, the server's
        // item 1 is expected at 8.
        assertEquals("10", quantity.getText().toString());
        quantity.setText("2");
        save(screen, "Please enter remarks.");
        ((EditText) screen.findViewById(R.id.edtRemark)).setText("Practice");
        save(screen, "Please select an image.");

        File photo = File.createTempFile("kit", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 bitmap is compressed to PNG in a temp file, and later the upload's bytes
            // are compared with this file byte for byte.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Robolectric.setupContentProvider(Photos.class, "photos");
        // The permission is granted before the tap, and the next assert expects the image picker's
        // intent to be the one started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(screen, R.id.txtChooseFile);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        // The Uri's path is the temp file's absolute path, which both query and openFile in Photos
        // read back.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos" + photo.getPath())));

        save(screen, "Item issue to student successfully.");
        // The screen finishes after the success snackbar, with RESULT_OK.
        advanceUntil(screen::isFinishing, "finish");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Index 1 is the new issue, following the one row the table held before.
        JsonObject issue = server.table("IssuedItems").get(1).getAsJsonObject();
        // Quantity and StudentId are stored as numbers, while Purpose is stored as the string "1".
        assertEquals("[2, 1, \"1\", \"Practice\"]", List.of(issue.get("Quantity"), issue.get("StudentId"), issue.get("Purpose"), issue.get("Remarks")).toString());
        assertEquals(8, server.find("Items", "Id", 1).get("Quantity").getAsInt());
        assertTrue(java.util.Arrays.equals(Files.readAllBytes(photo.toPath()),
                server.files.get("IssueItemImages/GVS/" + issue.get("FileName").getAsString())));

        // Handing RESULT_OK back to the inventory screen makes it reload the issued list, which
        // now has two rows.
        shadowOf(inventory).receiveResult(request, Activity.RESULT_OK, null);
        waitFor(() -> issued.getAdapter().getItemCount() == 2);
        assertEquals("Student Name: Ravi Kumar-1", visibleText(row(issued, 1), R.id.txtStudentName));
    }

    /** The media store as the photo picker's reply reads it: the file at the Uri's path. */
    public static class Photos extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // There is one row whose DATA column holds the Uri's path, for code that turns the
            // picked Uri into a file path through that column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The file is always opened read-only, whatever mode is asked for.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * Only query and openFile do any work; the other overrides return fixed values.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Opens the filter, checks the current type is marked, and picks another. */
    private static void filter(InventoryActivity screen, int current, int pick) {
        // On the item tab, the floating button opens the type filter.
        click(screen, R.id.fab);
        // The dialog is found among all fragments by its type; get throws if the dialog never
        // opened.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InventoryFilterDialog).findFirst().get();
        TextView marked = dialog.requireDialog().findViewById(current);
        // The current choice is marked by a light_gray ColorDrawable background, and the cast
        // fails if the background is any other drawable.
        assertEquals(AppUtils.getColor(screen, R.color.light_gray), ((ColorDrawable) marked.getBackground()).getColor());
        dialog.requireDialog().findViewById(pick).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView issuedTab(InventoryActivity screen) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.findViewById(R.id.recyclerPreviousWork);
    }

    /** A row as the list shows it. */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound instead of reading laid-out children, so any
        // position can be read whatever the scroll; the holder is never attached to the list.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> rows(RecyclerView list, int id, int count) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++)
            texts.add(visibleText(row(list, i), id));
        return texts;
    }

    private static String visibleText(View view, int id) {
        TextView text = view.findViewById(id);
        // This fails if the text view is hidden or gone, so every read also checks that the field
        // is visible.
        assertEquals(View.VISIBLE, text.getVisibility());
        return text.getText().toString();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // a frame goes by: the spinner lays out and tells its listener, as it would on a device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // settle from the base class runs after the clock step, once the listener has been told.
        settle();
    }

    /** Taps Save and waits for the snackbar with the given text. */
    private static void save(Activity screen, String message) {
        // the snackbar manager holds a snackbar that waits behind another only weakly, and a
        // collection drops it unseen: let the last one go before the next is asked for
        advanceUntil(() -> screen.findViewById(R.id.snackbar_text) == null, "the last snackbar to go");
        // The tap comes only after the old snackbar is gone, so the message matched next belongs
        // to this tap.
        click(screen, R.id.btnSave);
        advanceUntil(() -> snackbarShows(screen.getWindow().getDecorView(), message), message);
    }

    /** Like waitFor, but lets the clock run too (snackbars come and go by time). */
    private static void advanceUntil(java.util.function.BooleanSupplier condition, String what) {
        // The loop is bound by 30 seconds of wall time. Each turn runs 400 ms of looper time, so
        // snackbar timeouts pass far faster than in real time.
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            try {
                // A short real sleep lets other threads, such as those carrying server replies,
                // make progress between turns.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static boolean snackbarShows(View view, String message) {
        // Only the snackbar's own text view is matched by id, so the same words in a field or row
        // do not count.
        if (view.getId() == R.id.snackbar_text && message.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (snackbarShows(((ViewGroup) view).getChildAt(i), message))
                    return true;
        return false;
    }
}
