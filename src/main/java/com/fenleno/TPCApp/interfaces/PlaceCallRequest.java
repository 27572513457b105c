package com.fenleno.TPCApp.interfaces;

import android.content.Context;

import com.fenleno.TPCApp.ClientState;

import java.util.UUID;

/**
 * Asks the call service to phone dst and read the message aloud with the chosen voice. It carries
 * what the service needs to authenticate this client and check its licence; the reply names
 * the call's callUuid.
 */
public class PlaceCallRequest {
	private final String request = "placeCall";
	private final String callUuid;
	private final String clientUuid;
	private final int clientVersion;
	private final String src;
	private final String dst;
	private final String message;
	private final int voiceId;
	private final String destinationName;
	private final String smsToken;
	private final String smsId;
	private final String fbToken;
	private final String fbId;
	private final String licensePurchaseEvidence;
	private final String licensePurchaseEvidenceSignature;

	public PlaceCallRequest(Context context, String src, String dst, String message, int voiceId, String destinationName) {
		ClientState clientState = new ClientState(context, null);
		callUuid = UUID.randomUUID().toString();
		clientUuid = clientState.getClientUuid();
		clientVersion = RegisterSmsRequest.getVersionCode(context);
		this.src = src;
		this.dst = dst;
		this.message = message;
		this.voiceId = voiceId;
		this.destinationName = destinationName;
		smsToken = clientState.getSmsToken();
		smsId = clientState.getSmsId();
		fbToken = clientState.getFbToken();
		fbId = clientState.getFbId();
		licensePurchaseEvidence = clientState.getLicensePurchaseEvidence();
		licensePurchaseEvidenceSignature = clientState.getLicensePurchaseEvidenceSignature();
	}

	public String getCallUuid() {
		return callUuid;
	}
}
