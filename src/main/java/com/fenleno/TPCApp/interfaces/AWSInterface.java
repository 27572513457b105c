package com.fenleno.TPCApp.interfaces;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fenleno.TPCApp.ClientState;
import com.fenleno.TPCApp.Utility;
import com.google.gson.Gson;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Talks to the call service through its Amazon SQS queues, with the SQS query API over HTTP:
 * requests go to the service's queue as JSON, replies come back on this client's own queue.
 * Failures are logged, not thrown: the callers run these in background threads and loops.
 */
public class AWSInterface {
	private static String TAG = AWSInterface.class.getSimpleName();

	public static void registerSms(Context context, RegisterSmsRequest request) {
		sendMessage(new Gson().toJson(request));
	}

	public static void placeCall(PlaceCallRequest request) {
		sendMessage(new Gson().toJson(request));
	}

	/**
	 * Takes the next message off this client's reply queue and deletes it there.
	 *
	 * @return its body, or null when there is none or the queue can't be reached
	 */
	public static String receiveMessage(Context context, Activity activity) {
		String clientUuid = new Utility(context).getAppPrefs().getString("clientUuid", null);
		if (clientUuid == null) {
			return null;
		}
		String queueUrl = ClientState.getApiResponseQueueUrl(clientUuid);
		try {
			Document response = query(queueUrl, "Action=ReceiveMessage&MaxNumberOfMessages=1");
			NodeList bodies = response.getElementsByTagName("Body");
			if (bodies.getLength() == 0) {
				return null;
			}
			String receiptHandle = response.getElementsByTagName("ReceiptHandle").item(0).getTextContent();
			query(queueUrl, "Action=DeleteMessage&ReceiptHandle=" + URLEncoder.encode(receiptHandle, "UTF-8"));
			return bodies.item(0).getTextContent();
		} catch (Exception e) {
			Log.e(TAG, "Could not receive from " + queueUrl, e);
			return null;
		}
	}

	private static void sendMessage(String body) {
		String queueUrl = ClientState.getApiRequestQueueUrl();
		try {
			query(queueUrl, "Action=SendMessage&MessageBody=" + URLEncoder.encode(body, "UTF-8"));
		} catch (Exception e) {
			Log.e(TAG, "Could not send to " + queueUrl, e);
		}
	}

	/** Posts one SQS query call to the queue and returns the parsed XML answer. */
	private static Document query(String queueUrl, String parameters) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(queueUrl).openConnection();
		try {
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = connection.getOutputStream();
			out.write((parameters + "&Version=2012-11-05").getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; in != null && (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			if (status >= 400) {
				throw new java.io.IOException("HTTP " + status + ": " + answer.toString("UTF-8"));
			}
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(answer.toByteArray()));
		} finally {
			connection.disconnect();
		}
	}
}
