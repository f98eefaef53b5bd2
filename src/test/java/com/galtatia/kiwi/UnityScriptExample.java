/*
 * Provides static helpers shared with DialogActivityTest, plus one test that takes its call,
 * arguments and answer from system properties. call runs a DialogActivity method from a new thread
 * and waits for it. shown runs the main looper so that a posted dialog appears. describe turns the
 * dialog into "title|message|positive[|negative]". answer presses back or a button, then runs the
 * looper so the click handlers take effect.
 */
package com.galtatia.kiwi;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import java.util.Arrays;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnityScriptExample
{
	/** Calls s_Inst from a thread of its own, as Unity's AndroidJavaObject.Call does. */
	static void call(String name, String... args) throws Exception
	{
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		// getMethod needs a public method with exactly args.length String parameters; any failure
		// comes back from task.get wrapped in an ExecutionException.
		FutureTask<Object> task = new FutureTask<>(() -> DialogActivity.class.getMethod(name, types).invoke(DialogActivity.s_Inst, (Object[])args));
		new Thread(task).start();
		task.get();
	}

	static AlertDialog shown()
	{
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String describe(AlertDialog dialog)
	{
		// A one-button dialog keeps a hidden negative button, so it is listed only when visible:
		// "T|M|OK" versus "T|M|Yes|No".
		Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		return shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage() + "|" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText()
			+ (cancel.getVisibility() == Button.VISIBLE ? "|" + cancel.getText() : "");
	}

	static void answer(AlertDialog dialog, String answer)
	{
		if (answer.equals("back"))
		{
			dialog.onBackPressed();
		}
		else
		{
			// Any answer other than "back" or "ok", such as "cancel", clicks the negative button.
			dialog.getButton(answer.equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws Exception
	{
		DialogActivity inst = Robolectric.buildActivity(DialogActivity.class).setup().get();
		String args = System.getProperty("args", "");
		// The -1 limit keeps empty fields: "T|" gives ["T", ""], and an empty property gives no
		// arguments.
		call(System.getProperty("call"), args.isEmpty() ? new String[0] : args.split("\\|", -1));
		AlertDialog dialog = shown();
		System.out.println("shows " + describe(dialog) + " open=" + inst.CheckDialogOpen() + " result=" + inst.GetDialogResult());
		answer(dialog, System.getProperty("answer"));
		System.out.println("open=" + inst.CheckDialogOpen() + " result=" + inst.GetDialogResult());
	}
}
