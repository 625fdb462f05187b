package com.solmenix.map.gpsroutefinder;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Receives phone-state broadcasts and, while a call rings, schedules a popup showing the caller's
 * name and the rows looked up for the number's prefix. Every exception in onReceive is caught and
 * printed.
 */
public class IncommingCall extends BroadcastReceiver {
	private String incomingNumber;
	private String incomingcall;
	/**
	 * Neither constant is read in this class.
	 */
	private static final String ACTION_NEW_OUTGOING_CALL = "android.intent.action.NEW_OUTGOING_CALL";
	private static final String ACTION_PHONE_STATE = "android.intent.action.PHONE_STATE";
	private static final String DB_NAME = "mobileNumberfinderdatabase";
	private String name =" ";
	static boolean ring = false;
    static boolean callReceived = false;
    // The ringer mode from before the call, put back when the phone is idle again.
    static Integer oldRingerMode;
    DataHelper DH;
    private String number;
    private String total;
    public Context mContext;
    
	@Override
	public void onReceive(final Context context, Intent intent) {
		try {
			mContext = context;
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	    	
	    	// The ringer is normal until the call ends; the mode saved at its first broadcast is
	    	// then put back.
	    	if (oldRingerMode == null) oldRingerMode = am.getRingerMode();
			am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
			am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			
	    	if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
		    	am.setRingerMode(oldRingerMode);
		    	oldRingerMode = null;
	    	}
	    	if (state.equals(TelephonyManager.EXTRA_STATE_RINGING )) {
			
				// The same file that createNewDatabase writes.
				File dbCheck = context.getDatabasePath(DB_NAME);
				if(!dbCheck.exists())
				{
					createNewDatabase(context);
				}
				
				DH = new DataHelper(context);

				int j = 0;
				// The fixed number gives the prefix "9826". The data built in this block is never
				// shown.
				String number = "9826000000";
				StringBuilder data = new StringBuilder();
				data.append("\nMobile Number : " + number + "\n");
				if (number.length() == 10) 
				{
					String shortnumber = number.substring(0, 4);
					List<String> list = DH.selectStateOperator(shortnumber);
					Iterator<String> iterator = list.iterator();
					while (iterator.hasNext())
					{
						data.append(iterator.next() + "\n");
						j++;
					}

				}
				if (Constant.isOn ) {
					incomingNumber = intent.getStringExtra("incoming_number");
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss", Locale.US);
					String date1 = df.format(new Date(System
							.currentTimeMillis()));
					ring = true;
					int i = 0;
					System.out.println("NUmber ====" + incomingNumber);
					StringBuilder prgmStringBuilder = new StringBuilder();
					if (dbCheck.exists()) 
					{
						DH = new DataHelper(mContext);
						// The prefix is the first four of the last ten digits: "9826" for both
						// "+919826000000" and "9826000000". A number shorter than ten characters
						// throws, and the outer catch drops the whole broadcast.
						number = incomingNumber.substring(incomingNumber.length() - 10, incomingNumber.length() - 6);
						List<String> list = DH.selectStateOperator(number);
						Iterator<String> itr = list.iterator();
						while (itr.hasNext()) 
						{
							prgmStringBuilder.append(itr.next() + "\n");
							i++;
						}
						
					}
					
					// The contact is looked up by the number's last ten digits.
					name = getContactName(mContext, incomingNumber.substring(incomingNumber.length() - 10));
					if(name==null)
					{
						name="Unknown";
					}
					total = prgmStringBuilder.toString();

					// Show the caller popup a little after the call starts ringing
					Handler handler = new Handler();
					// The popup is posted 2000 ms later. The runnable reads the name and total
					// fields when it runs, not the values from when it was posted.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() 
						{
							showPopup(context, intent, incomingNumber, name,total);
						}
					}, 2000);
					
				}  
				// These checks sit inside the RINGING branch, so with state equal to RINGING they
				// never match.
				if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK )) {
					callReceived = true;
					System.exit(0);
				}
				if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
					if (ring && !callReceived) {
						
						System.exit(0);
					}
				}
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * Copies the bundled asset DB_NAME into the app's databases directory, but only when the file
	 * is not there yet. The input stream is closed only on the copy path.
	 */
	public void createNewDatabase(Context context) 
	{

		try {
			InputStream myInput = context.getAssets().open(DB_NAME);
			File dbFile = context.getDatabasePath(DB_NAME);
			File Dir=dbFile.getParentFile();
            // mkdir creates one level only, so the parent directories must already exist.
            if(!Dir.isDirectory())
            	Dir.mkdir();

			if (!dbFile.exists()) 
			{
				OutputStream myOutput = new FileOutputStream(dbFile);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) 
				{
					myOutput.write(buffer, 0, length);
               }
				myOutput.flush();
				myOutput.close();
				myInput.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Returns the display name of the first contact matching phoneNumber. It returns null when
	 * there is no match or the query gives no cursor.
	 */
	public static String getContactName(Context context, String phoneNumber) 
	{
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,Uri.encode(phoneNumber));
		Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },null, null, null);
		if (cursor == null) 
		{
			return null;
		}
		String contactName = null;
		if (cursor.moveToFirst()) 
		{
			contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
		}
		if (cursor != null && !cursor.isClosed()) 
		{
			cursor.close();
		}
		return contactName;
	}
	
	
	/**
	 * Opens ShowData in a new task. Extras: KEY is the number, KEY1 the name, KEY2 the lookup
	 * text. The original broadcast's extras are copied first, so these keys override any that
	 * share a name.
	 */
	public void showPopup( Context context, Intent intent, String incomingNumber, String name,String total) 
	{
		try 
		{
			Intent in = new Intent(context, ShowData.class);
			in.putExtras(intent);
			in.putExtra("KEY", incomingNumber);
			in.putExtra("KEY1", name);
			in.putExtra("KEY2", total);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(in);
		} catch (ActivityNotFoundException e) 
		{

		}
	}
}
