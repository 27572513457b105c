package com.fenleno.TPCApp;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.fenleno.TPCApp.interfaces.RegisterSmsRequest;

public class ShortRegisterSmsRequest {
	
	private static String TAG = ShortRegisterSmsRequest.class.getSimpleName();
	
	public ShortRegisterSmsRequest(RegisterSmsRequest request) {
		setNonce(request.getRequestNonce());
		setUuid(request.getClientUuid());
		setVer(request.getClientVersion());
	}
	
	public String toJson() {
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		
		return gson.toJson(this);
	}

	/** @return the uuid */
	public String getUuid() {
		return uuid;
	}

	/** @param uuid the uuid to set */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/** @return the nonce */
	public String getNonce() {
		return nonce;
	}

	/** @param nonce the nonce to set */
	public void setNonce(String nonce) {
		this.nonce = nonce;
	}

	/** @return the ver */
	public int getVer() {
		return ver;
	}

	/** @param ver the ver to set */
	public void setVer(int ver) {
		this.ver = ver;
	}
	
	@Expose
	private String uuid;

	@Expose
	private String nonce;
	
	@Expose
    private int ver;
	@Expose
	private String request = "register";
	
}
