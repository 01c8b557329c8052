/*
 * Shows SBAlertDialogFragment in a Robolectric activity and checks its title, message and buttons.
 * It then checks that each click or cancel is reported with the dialog's tag, the button code and
 * the attached data. The report goes to the target fragment when one is set, and otherwise to the
 * activity.
 */
package net.priletec.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SBAlertDialogFragmentTest {
	/**
	 * Static because the framework creates the activity and the fragment, so their listeners can
	 * only report into shared state. The test clears it before use.
	 */
	static final List<String> heard = new ArrayList<>();

	public static class ListeningActivity extends AppCompatActivity implements SBAlertDialogFragment.OnDialogClickListener {
		public void onDialogClick(String tag, int which, Object obj) { heard.add("activity " + tag + " " + which + " " + obj); }
	}

	public static class ListeningFragment extends Fragment implements SBAlertDialogFragment.OnDialogClickListener {
		public void onDialogClick(String tag, int which, Object obj) { heard.add("fragment " + tag + " " + which + " " + obj); }
	}

	/**
	 * Builds a Yes/No dialog carrying 42, shows it under the given tag, and idles the main looper
	 * so the show runs and getDialog returns the dialog.
	 */
	private AlertDialog show(ListeningActivity activity, Fragment target, String tag) {
		SBAlertDialogFragment d = SBAlertDialogFragment.newInstance("Title", "Message");
		d.setPositiveButton("Yes");
		d.setNegativeButton("No");
		d.setAttachedData(42);
		if (target != null) d.setTargetFragment(target, 0);
		d.show(activity.getSupportFragmentManager(), tag);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) d.getDialog();
	}

	@Test
	public void buttonsAndCancelReportToTheTargetFragmentElseTheActivity() {
		heard.clear();
		ListeningActivity activity = Robolectric.setupActivity(ListeningActivity.class);
		ListeningFragment target = new ListeningFragment();
		activity.getSupportFragmentManager().beginTransaction().add(target, "target").commitNow();

		AlertDialog d = show(activity, target, "ask");
		assertEquals("Title", shadowOf(d).getTitle());
		assertEquals("Message", shadowOf(d).getMessage());
		assertEquals("No", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The dialog with a target reports to the fragment: "fragment ask -1 42", where -1 is
		// DialogInterface.BUTTON_POSITIVE.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// With no target the activity hears the negative button, whose code is -2.
		show(activity, null, "other").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A cancel is reported like the negative button, as -2, and also goes to the activity.
		show(activity, null, "gone").cancel();
		// Runs any work posted by the clicks and the cancel before heard is compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("fragment ask -1 42", "activity other -2 42", "activity gone -2 42"), heard);
	}
}
