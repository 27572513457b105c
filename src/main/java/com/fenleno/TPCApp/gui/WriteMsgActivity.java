package com.fenleno.TPCApp.gui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.ads.AdView;
import com.google.gson.Gson;
import com.fenleno.TPCApp.ClientState;
import com.fenleno.TPCApp.R;
import com.fenleno.TPCApp.Utility;
import com.fenleno.TPCApp.interfaces.AWSInterface;
import com.fenleno.TPCApp.interfaces.AdInterface;
import com.fenleno.TPCApp.interfaces.ContactAdapter;
import com.fenleno.TPCApp.interfaces.ContactEntry;
import com.fenleno.TPCApp.interfaces.ContactInterface;
import com.fenleno.TPCApp.interfaces.FacebookInterface;
import com.fenleno.TPCApp.interfaces.PlaceCallRequest;
import com.fenleno.TPCApp.interfaces.SmsReceiver;

import java.util.HashMap;
import java.util.Map;

//Write message UI: Allows users to compose a TTS message, select a destination (by number or the App's contact book), and sends a PlaceCallRequest to place the call.  
public class WriteMsgActivity extends Activity {	
	private static String TAG="WriteMsgActivity";  
	private static final int minimumMessageLength=8; 
	private ContactAdapter contactAdapter; 
	private AutoCompleteTextView editContactBox; 
	private EditText editMessage; 
	private RadioGroup radioGroupCid; 
	private Spinner voiceSpinner; 
	private PlaceCallRequest call; 
	private Handler handler; 	
	private ClientState clientState; 
	private ProgressDialog waitDialog; 
	private boolean ignoreContactChange=false; 
	private boolean ignoreCallRequest=false;
	private Utility util;
	private AdView adView;
	private SmsReceiver smsReceiver; 
		
	//Save state of instance -- the activity may get destroyed by the OS if it's in the background and needs memory.	
	@Override public void onSaveInstanceState(Bundle bundle){		
		//Save all the state
		bundle.putParcelable("selectedContact",clientState.getSelectedContact());
		
		//Call on the base class		
		super.onSaveInstanceState(bundle);
		
	}
	
	@Override public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.writemsg);
		setupHandles(); 
		setupContactBox();
		setupMessageBox(); 
		addFeatureValidators(); 
		setupAds();
		showPopups();
	}	
	
	@Override public void onRestoreInstanceState(Bundle savedInstanceState){
		// Restoring the views sets the contact box's text, which drops the selected contact, so
		// the contact is restored after them. The key must match the one written in
		// onSaveInstanceState.
		super.onRestoreInstanceState(savedInstanceState);
		if(savedInstanceState!=null){
			if(savedInstanceState.getParcelable("selectedContact")!=null)
				clientState.setSelectedContact((ContactEntry)savedInstanceState.getParcelable("selectedContact"));			
		}
	}
	
	//Get references to UI objects or helper classes.
	public void setupHandles(){ 
		// Every field is set only when null, because onResume calls this again after onCreate
		// already has.
		if(util==null)
			util=new Utility(this);
		if(editMessage==null)
			editMessage=(EditText) findViewById(R.id.edit_message);
		if(radioGroupCid==null)
			radioGroupCid=(RadioGroup)findViewById(R.id.radioGroupCid); 
		if(handler==null)
			handler=new Handler();		
		if(clientState==null)		
			clientState=new ClientState(this, this); 
		if(contactAdapter==null){
			ContactInterface ci=new ContactInterface(this); 
			contactAdapter=new ContactAdapter(this,R.layout.contact_autocomplete_list_item,ci.getContacts());
		}
		if(voiceSpinner==null)
			voiceSpinner=(Spinner)findViewById(R.id.spinner_voice);
		if(editContactBox==null)
			editContactBox=(AutoCompleteTextView)findViewById(R.id.txt_contactName);
		if(adView==null)	
				adView=(AdView)findViewById(R.id.adView); 
	}
	
	
	//If there are any Pop Up messages to display, show them to the user
	public void showPopups(){
		Bundle incomingBundle=getIntent().getExtras();
		if(incomingBundle!=null && incomingBundle.containsKey("popupMessage")){
			new AlertDialog.Builder(this).setMessage(incomingBundle.getString("popupMessage")).setPositiveButton("Ok", null).show();
		}
	}
	
	//On resume, make sure the handles are properly referenced and the SMS receiver is registered.
	@Override
	public void onResume(){
		super.onResume();
		setupHandles(); 
		setupAds();
		
		//Start up the SMS receiver for the duration of the activity
		IntentFilter smsFilter=new IntentFilter(); 
		// Each onResume registers a new receiver at priority 999. onPause must unregister that
		// same instance before the next onResume creates another one.
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		smsFilter.setPriority(999);
		smsReceiver=new SmsReceiver(false); 		
		registerReceiver(smsReceiver,smsFilter);
	}	
	
	@Override 
	public void onPause(){
		unregisterReceiver(smsReceiver);
		clientState.saveState(); 
		// Hiding the dialog also clears ignoreCallRequest, so after a pause the buttons accept
		// requests again.
		showPleaseWaitMessage(false);
		super.onPause();
	}
	
	//Make the enter key do something that makes sense -- exit the text message
	public void setupMessageBox(){
		editMessage.setOnEditorActionListener(
		    new TextView.OnEditorActionListener(){
		    	@Override
		    	public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
		    		if(actionId==EditorInfo.IME_ACTION_DONE || (event!=null && event.getKeyCode()==KeyEvent.KEYCODE_ENTER)){
		    			InputMethodManager in=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    				in.hideSoftInputFromWindow(editMessage.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		    		} 
		    		// Returning true consumes every editor action, not only Done and Enter.
		    		return true; 
		    	}
		    }
		); 	
		
		//Strip out line breaks and move the cursor to the end
		editMessage.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View view, boolean hasFocus) {				
				((TextView)view).setText(((TextView)view).getText().toString().replace("\r","").replace("\n",""));
				((EditText)view).setSelection(((TextView)view).getText().toString().length());				
			}						
		});
		
	}
	
	public void setupAds(){
		AdInterface.setupAd(adView);
	}
	
	//Add listeners to UI objects for validation purposes	
	public void addFeatureValidators(){		
		voiceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,int position, long id) {
				validateVoiceSpinner();
			} 
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}        	    	 
        });
		
		 radioGroupCid.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			 @Override
			 public void onCheckedChanged(RadioGroup radioGroup,int checkedId){
				 validateCidRadios();
			 } 
		 }); 		
		 
		
	}
	
	@Override
	public void onDestroy(){
		clientState.onDestroy();
		super.onDestroy();
	}
	
	public boolean validateVoiceSpinner(){
		boolean valid=false; 
		// Voice position 0 is the only voice allowed without a license.
		if(clientState.getLicenseStatus() || voiceSpinner.getSelectedItemPosition()==0){
			valid=true; 
		}else{
			nagLicense();
			// Resetting to position 0 fires onItemSelected again. That pass succeeds, because
			// position 0 is always valid.
			voiceSpinner.setSelection(0);
		}
		return valid; 
	}
	
	public boolean validateCidRadios(){
		boolean valid=true; 
		if(!clientState.getLicenseStatus() && radioGroupCid.getCheckedRadioButtonId()!=R.id.radioCidPersonal){
			nagLicense();
			RadioButton radioCidPersonal=(RadioButton)findViewById(R.id.radioCidPersonal);
			// Checking the personal button fires the checked-change listener again. That pass
			// succeeds.
			radioCidPersonal.setChecked(true); 
			valid=false; 
		}
		return valid; 
	}
	
	//Preview the message on the user's own phone
	public void btnDoPreview(View v){
		if(!ignoreCallRequest){
			if(validateInputs()){
				showPleaseWaitMessage(true);
				doPreview();
			}
		}
	}
	
	//Make a call; calling the user's own number becomes a preview
	public void btnDoCall(View v){
		if(!ignoreCallRequest){
			if(validateInputs()){
				showPleaseWaitMessage(true);
				// validateInputs has already checked this number with isNumberCallable. A
				// destination equal to the phone's own number is sent as a preview instead of a
				// call.
				if(getDestinationTenDigit().equals(util.getLocalPhoneNumber(this))){	
					doPreview();
				}else{
					doCall();
				}
			}
		}
	}
	
	//Setup the ListView that lists possible contacts that match what the user is typing in (runs after the user begins to type a number)
	public void setupContactBox(){
		  editContactBox.setAdapter(contactAdapter);
		  editContactBox.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				contactAdapter.getFilter().filter(s);
				// ignoreContactChange is one-shot. The first text change after an item click
				// consumes it. Every later edit drops the selected contact, so typed text is used
				// again as the destination.
				if(!ignoreContactChange){
					clientState.setSelectedContact(null);
				}else{
					ignoreContactChange=false; 
				}
			}
		  });	
		  
		  editContactBox.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			  @Override
			  public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				  ignoreContactChange=true;	//Keep the text change caused by the selection from clearing the selected contact
				  searchContactSelected(parent,view,position,id);
			  }
		  }); 
		  
		  editContactBox.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				((EditText)view).setSelection(((TextView)view).getText().toString().length());				
			}						
		  });
		  
		  editContactBox.setOnEditorActionListener(
				  new TextView.OnEditorActionListener(){
	                    public boolean onEditorAction(TextView v,int actionId,KeyEvent event){
	                    		if(actionId==EditorInfo.IME_ACTION_NEXT){	
	                    			//Make sure the message is above the minimum length before we pop down the keyboard
	                    			if(editMessage.getText().toString().length()>=minimumMessageLength){
	                    				InputMethodManager in=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	                    				in.hideSoftInputFromWindow(editMessage.getApplicationWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	                    			}
	                    			editMessage.requestFocus();			                    			
								}		                    			
	                    		
	                    		return true;
	                    }
				});			  
	}	
	
	//Make the call -- uses the AWSInterface library
	public void doCall(){									
		String message=editMessage.getText().toString();
		String tenDigDst;
		String tenDigSrc;
				
		tenDigDst=getDestinationTenDigit();
		
		//Use the local number as caller id if personal is chosen, otherwise a generic one.
		if(radioGroupCid.getCheckedRadioButtonId()==R.id.radioCidPersonal)
			tenDigSrc=util.getLocalPhoneNumber(this);
		else
			tenDigSrc="generic";		 
		int voiceId=voiceSpinner.getSelectedItemPosition(); 
		
		//Do call to the AWS proxy (in background)
		call=new PlaceCallRequest(this, tenDigSrc, tenDigDst, message, voiceId, getDestinationName());
		// The background task reads the call field when it runs. ignoreCallRequest keeps a second
		// request from replacing the field first.
		new AsyncTask<Void,Void,Void>(){
			@Override
			protected Void doInBackground(Void... arg0) {
				AWSInterface.placeCall(call); 
				return null; 
			}
		}.execute();
		
		//Wait for the server's reply, then clear the waitDialog when it's done
		clientState.setDestinationName(getDestinationName());
		// The uuid is read from the request built above. The watcher uses it to match the server's
		// reply to this call.
		waitForCallPlaced(call.getCallUuid(), CallingMessageActivity.class);				
	}
	
	//Make the call -- uses the AWSInterface library (same as doCall, basically, but calls the user's own phone to preview the message)
	public void doPreview(){									
		String message=editMessage.getText().toString();
		String tenDigDst;
		String tenDigSrc;
		
		tenDigSrc="preview";
		tenDigDst=util.getLocalPhoneNumber(this);
		int voiceId=voiceSpinner.getSelectedItemPosition(); 
		
		//Do call to the AWS proxy (in background)
		call=new PlaceCallRequest(this, tenDigSrc, tenDigDst, message, voiceId, getDestinationName());
		new AsyncTask<Void,Void,Void>(){
			@Override
			protected Void doInBackground(Void... arg0) {
				AWSInterface.placeCall(call); 
				return null; 
			}
		}.execute();
		
		//Wait for the server's reply, then clear the waitDialog when it's done
		clientState.setDestinationName(getDestinationName());	
		waitForCallPlaced(call.getCallUuid(),PreviewMessageActivity.class);				
	}
	
	//When someone taps the call button, we make a request. This will either succeed or fail. 
	//Here we monitor for the reply, and move to the success Activity or alert the user on error. 
	//If there is no reply within a reasonable amount of time, we expire this waiter and let the user try again. 
	public void waitForCallPlaced(String uuid, Class<?> onSuccess){
		//Query the receiveMessage method repeatedly until we either get a proper response, an error, or we run out of time.
		final String responseUuid=uuid;
		final Class<?> nextActivity=onSuccess; 
		
		AsyncTask<Void,Void,Boolean> responseWatcher=new AsyncTask<Void,Void,Boolean>(){
			@Override
			protected Boolean doInBackground(Void... params) {
				Boolean result=false; 
				String poppedMessage=null; 
				
				Gson gson=new Gson(); 
				String responseOk="ok"; //The response code from the AWS proxy that signals everything went ok. 
				
				//Get messages from AWS proxy server, and see if any of them match our responseUuid. If so, handle. 
				for(int i=0;i<30 && !isCancelled();i++){	//Don't do infinite loops ... at most 30 tries. 
					try{
						poppedMessage=AWSInterface.receiveMessage(WriteMsgActivity.this, WriteMsgActivity.this);
						if(poppedMessage!=null){	//We got something, see if it's our message. Sleep if there was nothing there. 
							Map<String,String> apiResponse=gson.fromJson(poppedMessage,HashMap.class); 
							// Only a reply carrying this request's callUuid ends the loop. A reply
							// for any other uuid is skipped, and the next poll runs at once
							// without sleeping.
							if(apiResponse.containsKey("callUuid") && responseUuid.equals(apiResponse.get("callUuid").toString())){
								if(apiResponse.containsKey("result") && responseOk.equals(apiResponse.get("result").toString())){
									//Put the UI stuff on the UI thread when the background thread is done. 
									result=true;
									break;
								}else{
									if(apiResponse.containsKey("detail"))
										Log.i(TAG,"Detail:"+apiResponse.get("detail").toString());
									if(apiResponse.containsKey("message"))
										Log.i(TAG,"Message:"+apiResponse.get("message").toString());									
									//Was there an error we could understand?
									String candidateErrorDescription=getString(R.string.msg_unableToSend);
									if(apiResponse.containsKey("detail")){
										String detail=apiResponse.get("detail");
										// On these two details the saved state is wiped and a
										// fresh ClientState is built. The alert cannot be
										// dismissed except by its button, which finishes the
										// activity.
										if(detail.equals("noLogin") || detail.equals("licenseFail")){											
											
											//Authentication error: reset the saved state and ask the user to restart.
											handler.post(new Runnable(){
												@Override
												public void run(){
													new AlertDialog.Builder(WriteMsgActivity.this).setMessage(R.string.msg_errorRestart).setCancelable(false).setPositiveButton("OK",new DialogInterface.OnClickListener(){
														@Override
														public void onClick(DialogInterface dialog, int which){
															finish();
														}
													}).show();
												}
											});
											clientState.resetAllSavedState(); 
											clientState=new ClientState(WriteMsgActivity.this,WriteMsgActivity.this);
											
											result=false;
											break;											
										}else if(detail.equals("destinationBlocked")){
											// The message string takes the destination name stored
											// by doCall or doPreview through
											// clientState.setDestinationName.
											candidateErrorDescription=String.format(getString(R.string.msg_destinationBlocked),clientState.getDestinationName());
										}else if(detail.equals("destinationDailyMax")){
											candidateErrorDescription=String.format(getString(R.string.msg_destinationDailyMax),clientState.getDestinationName());
										}
									}
									// The runnable posted to the UI thread needs a final copy of
									// the description picked above.
									final String errorDescription=candidateErrorDescription;
									handler.post(new Runnable(){
										public void run(){
											new AlertDialog.Builder(WriteMsgActivity.this).setMessage(errorDescription).setPositiveButton("OK",null).show();		
										}
									});
									result=false;
									break;									
								}
							}
						}else{
							// cancel(true) interrupts this sleep. The catch below swallows the
							// interrupt, and the loop's isCancelled() check then ends the loop.
							Thread.sleep(1000); 
						}
					}catch(InterruptedException e){
						//Do nothing -- the sleep is interrupted when this task is cancelled. 
					}
				}
				return result;
			}
			@Override
			protected void onPostExecute(Boolean result){				
				//Clean up the waiting screen 
				showPleaseWaitMessage(false);
				// Only a real call clears the message box. A preview keeps the text so it can
				// still be sent afterwards.
				if(result){
					Intent intent=new Intent(WriteMsgActivity.this,nextActivity);
					intent.putExtra("destinationName",getDestinationName()); 
					startActivity(intent);
					
					//Reset the message text box if we're calling someone.
					if(nextActivity==CallingMessageActivity.class)
						editMessage.setText(""); 
				}
			}
		};
		responseWatcher.execute(); 
		 
		//Finally, set a timer that cancels the task if it's been outstanding for too long.
		// After 20 s (20*1000 ms), a watcher still running is cancelled with interruption. A
		// cancelled AsyncTask never reaches onPostExecute, so this runnable must hide the wait
		// dialog and show the no-connection alert itself.
		handler.postDelayed(new Runnable(){
			@Override
			public void run(){
				if(responseWatcher.getStatus()==AsyncTask.Status.RUNNING){
					responseWatcher.cancel(true); 
					showPleaseWaitMessage(false);
					new AlertDialog.Builder(WriteMsgActivity.this).setMessage(getString(R.string.msg_noConnection)).setPositiveButton("OK",null).show(); 
				}
			}
		},20*1000);
	}
	
	//Show or hide the waitDialog and lock yourself from placing another call.
	public void showPleaseWaitMessage(boolean show){ 
		// ignoreCallRequest mirrors the dialog. btnDoCall and btnDoPreview ignore taps while it is
		// set, so only one request is outstanding. Hiding the dialog always clears it.
		ignoreCallRequest=show; 		
		if(show){
			waitDialog=ProgressDialog.show( WriteMsgActivity.this, getString(R.string.lbl_calling), getString(R.string.msg_placingCallNow), true);				
		}else{
			if(waitDialog!=null)
				waitDialog.dismiss(); 
		}
	}

	//Obtain the destination number.
	//Returns null if there's no useable number. 
	public String getDestinationTenDigit(){
		String tenDigit; 
		if(clientState.getSelectedContact()!=null){
			tenDigit=Utility.tenDigsOnly(clientState.getSelectedContact().getNumber());
		}else{
			// Free text is used only when no contact is selected and isNumberCallable accepts it.
			// Otherwise the result is null.
			String contactText=editContactBox.getText().toString();
			if(util.isNumberCallable(contactText)){
				tenDigit=Utility.tenDigsOnly(contactText);
			}else{
				tenDigit=null; 
			}
		}
		return tenDigit; 
	}

	public String getDestinationName(){
		String name;
		if(clientState.getSelectedContact()!=null){
			name=clientState.getSelectedContact().getName();
		}else{
			String contactText=editContactBox.getText().toString();
			if(util.isNumberCallable(contactText)){
				name=util.formattedTenDig(contactText);
			}else{
				name=null; 
			}
		}
		return name;
	}
	
	//Do whatever should be done when a server error happens
	public void onServerError(){
		showPleaseWaitMessage(false); 
	}
	
	//Validate that the destination is a proper candidate for calling 
	public boolean validateInputs(){
		boolean valid=false; 
		if(!util.isNumberCallable(getDestinationTenDigit())){
			new AlertDialog.Builder(this).setMessage(R.string.errmsg_choose_recipient).setPositiveButton("OK",null).show();
			editContactBox.requestFocus();
		}else if(!validateVoiceSpinner()){		//validateVoiceSpinner handles the alert
		}else{
			// A message shorter than 8 characters is rejected. Exactly 8 passes.
			if(editMessage.getText().toString().length()<minimumMessageLength){
				new AlertDialog.Builder(this).setMessage(R.string.errmsg_message_length).setPositiveButton(R.string.lbl_ok,null).show();
				editMessage.requestFocus();
			}else if(!validateCidRadios()){	//validateCidRadios handles the alert
				
			}else{
				//Test if we have been waiting too long for an SMS, and provide extra options if so.
				clientState.setRegisterSmsNonce(null);
				if(clientState.getRegisterSmsNonce()!=null && (clientState.getFbToken()==null || clientState.getFbToken().equals(""))){
					new AlertDialog.Builder(this).setMessage(R.string.msg_ifnosmsthenfacebook)
					.setPositiveButton(R.string.lbl_keepWaiting,null)
					.setNegativeButton(R.string.lbl_loginFacebook, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							final FacebookInterface fbi=new FacebookInterface(WriteMsgActivity.this,WriteMsgActivity.this);
							fbi.doFBLogin(new Facebook.DialogListener(){
								@Override
								public void onComplete(Bundle values) {
									//Check the licensing status from the server. 
									AsyncTask<Void,Void,Void> loadFbTask=new AsyncTask<Void,Void,Void>(){
										@Override
										protected Void doInBackground(Void... message){
											clientState.loadFacebookStatus(fbi);
											return null; 
										}
									};
									loadFbTask.execute();

									//Pop up an alert that says something most friendly!
									new AlertDialog.Builder(WriteMsgActivity.this).setMessage(R.string.msg_loginFacebookComplete).setPositiveButton(R.string.lbl_ok,null).show();
								}
								@Override
								public void onFacebookError(FacebookError error) {
									Log.e(TAG,"FBError:"+error.getErrorCode()+": "+error.getErrorType()+": "+error.getMessage()); 
								}
								@Override
								public void onError(DialogError e) {
									Log.e(TAG,"Error: "+e.getMessage()); 
								}
								@Override
								public void onCancel() {
									Log.e(TAG,"FB Login Cancelled");
								}
							});							
						}
					})
					.show();
				}else{
					valid=true; 
				}
			}
		}
		return valid; 
	}
	
	//Nagging the user to purchase a license
	public void nagLicense(){
		new AlertDialog.Builder(WriteMsgActivity.this).setMessage(R.string.full_version_nag_message).setPositiveButton("Yes", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {				
				doBuyLicense();
			}
		}).setNegativeButton("No",null)
		.show();		
	}
	
	//Open up the product website in a browser.
	public void openWebsite(){
		Uri uriUrl=Uri.parse(getString(R.string.productWebsite)); 
		Intent launchBrowser=new Intent(Intent.ACTION_VIEW,uriUrl); 
		startActivity(launchBrowser); 
	}
	
	public void sendEmail(){
		
	}
	
	//Let user choose via searching contacts by name. 
	public void searchContactSelected(AdapterView<?> parent, View view, int position, long id){		
		String originalValue=editContactBox.getText().toString();
		ContactEntry selectedContact=(ContactEntry)parent.getItemAtPosition(position);
		clientState.setSelectedContact(selectedContact);
		String newValue=selectedContact.toString();
		// setText runs onTextChanged even when the text is unchanged, and that call consumes the
		// ignoreContactChange flag set in the click listener.
		editContactBox.setText(newValue);
		// Focus moves to the message box only when the text stayed the same. A real change also
		// refilters the dropdown.
		if(newValue.equals(originalValue)){
			//If the text in the text box isn't changing because the new value is the same as the old, then shift focus
			//out of the editContactBox and into the editMessage. 			
			editMessage.requestFocus(); 
		}
    }

	//Send the user to the contactPicker -- the View is needed for the onClick signature. 
	private static final int CONTACT_PICKER_RESULT = 1001;
	public void browseContacts(View v){
		Intent contactPickerIntent=new Intent(Intent.ACTION_PICK,  ContactsContract.Contacts.CONTENT_URI); 
		startActivityForResult(contactPickerIntent,CONTACT_PICKER_RESULT); 
	}
		
	//Call this to process the return from ContactPicker activity. 
	public void processContactPickerResult(Intent data){
        Uri selectedContactUri=data.getData();
        Cursor cursor=getContentResolver().query(selectedContactUri, new String[]{ContactsContract.Data.DISPLAY_NAME},null,null,null);
        startManagingCursor(cursor);
        cursor.moveToFirst(); 
        // A picked contact with no rows or no columns leaves the box unchanged.
        if(cursor.getColumnCount()>0 && cursor.getCount()>0){
	        final String displayName=cursor.getString(0);
			handler.post(new Runnable(){
				@Override
				public void run() {
					// Putting the picked name into the box refilters the adapter, and showDropDown
					// opens the matches for a choice. The text change also clears any earlier
					// selected contact.
					editContactBox.setText(displayName);
					editContactBox.setSelection(displayName.length());
					editContactBox.showDropDown();
				}
			});						
        }
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Every activity result is passed to the Facebook client first. Only results with
        // RESULT_OK reach the contact-picker case.
        FacebookInterface.GetFacebookClient().authorizeCallback(requestCode, resultCode, data);
        
        if(resultCode==Activity.RESULT_OK){
	        switch(requestCode){
		        case CONTACT_PICKER_RESULT:
		        	processContactPickerResult(data);
		        	break; 
	        }
        }
    }    
	
    //Buy the license; alert the user if the purchase could not be offered.  
    public void doBuyLicense(){
    	boolean purchaseRequestResult=clientState.doBuyLicense();
    	if(!purchaseRequestResult){
    		new AlertDialog.Builder(this).setMessage(R.string.errorOfferingLicensePurchase).setPositiveButton("OK",null).show();
    	}
    }
}
