/*
 * Tests DialogActivity by calling its dialog methods the way the engine would, then checking the
 * shown text, the open flag and the result code. disp makes the call from a background thread and
 * checks that the dialog already counts as open before the main looper runs. It then lets the
 * looper show the dialog and checks that the result is still 0. reply answers the dialog and
 * checks both values again.
 */
package com.galtatia.kiwi;

import static com.galtatia.kiwi.UnityScriptExample.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.MotionEvent;

import com.galtatia.kiwiactivity2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogActivityTest
{
	/**
	 * JUnit makes a new test object for each test, so each test starts with a fresh activity,
	 * which also becomes s_Inst.
	 */
	DialogActivity m_Activity = Robolectric.buildActivity(DialogActivity.class).setup().get();

	AlertDialog disp(String shows, String name, String... args) throws Exception
	{
		call(name, args);
		// open before the UI thread has run
		assertTrue(m_Activity.CheckDialogOpen());
		AlertDialog dialog = shown();
		assertEquals(shows, describe(dialog));
		assertEquals(0, m_Activity.GetDialogResult());
		return dialog;
	}

	void reply(AlertDialog dialog, String how, boolean open, int result)
	{
		answer(dialog, how);
		assertEquals(open, m_Activity.CheckDialogOpen());
		assertEquals(result, m_Activity.GetDialogResult());
	}

	@Test
	public void start()
	{
		assertSame(m_Activity, DialogActivity.s_Inst);
		assertFalse(m_Activity.CheckDialogOpen());
		// The activity must be the package's launcher entry.
		assertEquals(m_Activity.getComponentName(), m_Activity.getPackageManager().getLaunchIntentForPackage(m_Activity.getPackageName()).getComponent());
		assertEquals(m_Activity.getString(R.string.app_name), m_Activity.getTitle());
		assertEquals(R.style.AppTheme, m_Activity.getApplicationInfo().theme);
	}

	@Test
	public void alert() throws Exception
	{
		AlertDialog dialog = disp("T|M|OK", "DispDialog", "T", "M");
		reply(dialog, "back", true, 0);
		reply(dialog, "ok", false, 1);
		// After a dialog closes, a new call shows a new dialog with its own text.
		disp("T2|M2|OK", "DispDialog", "T2", "M2");
	}

	@Test
	public void confirm() throws Exception
	{
		AlertDialog dialog = disp("T|M|Yes|No", "DispDialog", "T", "M", "Yes", "No");
		// A touch outside the dialog, here at (-9, -9), must not dismiss it.
		dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -9, -9, 0));
		assertTrue(dialog.isShowing());
		reply(dialog, "cancel", false, 2);
		// On a two-button dialog, back closes it with result 2, the same as the negative button;
		// on a one-button dialog, back leaves it open.
		reply(disp("T2|M2|Yes|No", "DispDialog", "T2", "M2", "Yes", "No"), "back", false, 2);
		disp("T3|M3|OK", "DispDialog", "T3", "M3");
	}

	@Test
	public void jump() throws Exception
	{
		// This call takes no arguments and shows an empty title, a fixed message and two buttons.
		reply(disp("|外部リンクへ移動します。よろしいですか？|はい|いいえ", "DispDialog_Jump"), "ok", false, 1);
	}

	@Test
	public void error() throws Exception
	{
		AlertDialog dialog = disp("E|M|OK", "DispDialog_Error", "E", "M");
		reply(dialog, "back", true, 0);
		reply(dialog, "ok", false, 1);
		disp("E2|M2|OK", "DispDialog_Error", "E2", "M2");
	}
}
