/*
 * Shows native Android alert dialogs for Unity code and reports their outcome through static
 * fields that callers poll. DispDialog or DispDialog_Error stores the title, message and labels in
 * instance fields, then posts showDialog to the UI thread, where onCreateDialog builds the dialog
 * from those fields. The button and cancel listeners clear s_DialogOpenFlag and set s_DialogResult
 * to 1 for the positive button or 2 for the negative button or a cancel. A caller polls
 * CheckDialogOpen until it returns false, then reads GetDialogResult.
 */
package com.galtatia.kiwi;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public class DialogActivity extends UnityPlayerActivity
{
	static final int DIALOG_ALERT_ID = 0;
	static final int DIALOG_ERROR_ID = 1;

	/**
	 * Set in onCreate so callers can reach the running activity through a static reference.
	 */
	static public DialogActivity s_Inst = null;
	/**
	 * Volatile because the UI-thread listeners write it while callers poll it, possibly from
	 * another thread.
	 */
	static public volatile boolean   s_DialogOpenFlag  = false;
	/**
	 * 0 while a dialog is open, 1 after the positive button, 2 after the negative button or a
	 * cancel.
	 */
	static public volatile int		s_DialogResult    = 0;
	private String			m_DialogTitle     = "";
	private String			m_DialogMessage   = "";
	private String			m_DialogBtnOK     = "OK";
	private String			m_DialogBtnCancel = "Cancel";
	private boolean			m_DialogCancelable= false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		s_Inst = this;
		s_DialogOpenFlag = false;
	}

	protected Dialog onCreateDialog(int dialog_id)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(m_DialogTitle);
		builder.setMessage(m_DialogMessage);
		// Reset here, which only runs when no cached dialog exists; the listeners call
		// removeDialog to force a rebuild.
		s_DialogOpenFlag = true;
		s_DialogResult   = 0;

		if (dialog_id == DIALOG_ERROR_ID)
		{
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					DialogActivity.this.removeDialog(DIALOG_ERROR_ID);
					s_DialogOpenFlag = false;
					s_DialogResult   = 1;
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					s_DialogOpenFlag = false;
					s_DialogResult   = 1;
				}
			});
		}
		else
		{
			builder.setCancelable(m_DialogCancelable);
			builder.setPositiveButton(m_DialogBtnOK, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					DialogActivity.this.removeDialog(DIALOG_ALERT_ID);
					s_DialogOpenFlag = false;
					s_DialogResult   = 1;
				}
			});
			if (m_DialogCancelable)
			{
				builder.setNegativeButton(m_DialogBtnCancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						DialogActivity.this.removeDialog(DIALOG_ALERT_ID);
						s_DialogOpenFlag = false;
						s_DialogResult   = 2;
					}
				});
			}
			builder.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog)
				{
					// drop the cached dialog so the next call shows the new title and message
					DialogActivity.this.removeDialog(DIALOG_ALERT_ID);
					s_DialogOpenFlag = false;
					s_DialogResult   = 2;
				}
			});
		}
		AlertDialog dialog = builder.create();
		// Touching outside never dismisses, so the result only comes from a button or a cancel.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	public boolean DispDialog(String title_str, String message_str)
	{
		return DispDialog(title_str, message_str, "OK", null);
	}

	public boolean DispDialog(String title_str, String message_str, String btn_ok, String btn_cancel)
	{
		m_DialogTitle = title_str;
		m_DialogMessage = message_str;
		m_DialogBtnOK = btn_ok;
		m_DialogBtnCancel = btn_cancel;
		// For example, DispDialog(t, m) passes null, which gives a single OK button that cannot be
		// cancelled.
		m_DialogCancelable = (btn_cancel != null);
		// Set before posting, so a poll made right after this returns sees the dialog as open
		// before showDialog runs.
		s_DialogOpenFlag = true;
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				showDialog(DIALOG_ALERT_ID);
			}
		});
		return true;
	}

	public boolean DispDialog_Jump()
	{
		// Fixed confirmation text with two buttons: the first gives 1, the second gives 2.
		return DispDialog("", "外部リンクへ移動します。よろしいですか？", "はい", "いいえ");
	}

	public boolean DispDialog_Error(String title_str, String message_str)
	{
		// Button fields are left untouched because the error dialog always uses a fixed OK label.
		m_DialogTitle = title_str;
		m_DialogMessage = message_str;
		s_DialogOpenFlag = true;
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				showDialog(DIALOG_ERROR_ID);
			}
		});
		return true;
	}

	public boolean CheckDialogOpen()
	{
		return s_DialogOpenFlag;
	}

	public int GetDialogResult()
	{
		return s_DialogResult;
	}
}
