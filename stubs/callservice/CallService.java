/*
 * Stand-in for the remote call service (the real one places phone calls; it is not rebuilt here).
 * A small local HTTP server that answers the Amazon SQS query calls that the app makes
 * (SendMessage, ReceiveMessage, DeleteMessage) from in-memory queues, and handles each request
 * that reaches the service's own queue, c2sq-api:
 * - a registration ("register"): issues a token to that client and texts it back, as the SMS that
 *   the app's SmsReceiver reads (here the SMS is printed, or handed to the given gateway);
 * - a call or preview ("placeCall"): puts its reply, computed from the request, on the client's
 *   queue s2cq-<clientUuid>: "ok", or an error with detail noLogin, licenseFail,
 *   destinationBlocked or destinationDailyMax.
 *
 * Start: java callservice.CallService PORT [BLOCKED_TEN_DIGIT_NUMBER ...]
 * and point the app at it with -DsqsEndpoint=http://localhost:PORT/
 */
package callservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

public class CallService {
	static final String REQUEST_QUEUE = "c2sq-api";
	/** Calls that one destination takes in a day. */
	static final int DAILY_MAX = 3;

	private final Gson gson = new Gson();
	private final SecureRandom random = new SecureRandom();
	private final HttpServer server;
	private final Set<String> blockedNumbers;
	private final BiConsumer<String, String> smsGateway;
	private final Map<String, Deque<String>> queues = new HashMap<>();
	private final Map<String, String> receivedMessages = new HashMap<>();
	private final Map<String, String> smsTokens = new HashMap<>();
	private final Map<String, Integer> callsPerDay = new HashMap<>();

	/**
	 * @param port the port to listen on, on this machine only; 0 for any free one
	 * @param blockedNumbers ten-digit numbers that take no calls
	 * @param smsGateway sends an SMS: the phone number and the text
	 */
	public CallService(int port, Collection<String> blockedNumbers, BiConsumer<String, String> smsGateway)
			throws IOException {
		this.blockedNumbers = new HashSet<>(blockedNumbers);
		this.smsGateway = smsGateway;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		new CallService(port, Arrays.asList(args).subList(1, args.length),
				(tenDigit, text) -> System.out.println("SMS to " + tenDigit + ": " + text));
		System.out.println("Call service stand-in listening: -DsqsEndpoint=http://localhost:" + port + "/");
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String queue = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> params = new HashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		try (InputStream in = exchange.getRequestBody()) {
			parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
		}
		String action = String.valueOf(params.get("Action"));
		String xml;
		synchronized (this) {
			if (action.equals("SendMessage") && params.containsKey("MessageBody")) {
				xml = "<SendMessageResponse><SendMessageResult><MessageId>" + send(queue, params.get("MessageBody"))
						+ "</MessageId></SendMessageResult></SendMessageResponse>";
			} else if (action.equals("ReceiveMessage")) {
				xml = "<ReceiveMessageResponse><ReceiveMessageResult>" + receive(queue)
						+ "</ReceiveMessageResult></ReceiveMessageResponse>";
			} else if (action.equals("DeleteMessage") && receivedMessages.remove(params.get("ReceiptHandle")) != null) {
				xml = "<DeleteMessageResponse/>";
			} else {
				xml = null;
			}
		}
		int status = 200;
		if (xml == null) {
			status = 400;
			xml = "<ErrorResponse><Error><Code>InvalidParameterValue</Code><Message>" + escape(action)
					+ "</Message></Error></ErrorResponse>";
		}
		byte[] answer = ("<?xml version=\"1.0\"?>" + xml).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(status, answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer);
		}
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
	}

	/** Queues the message, or handles it at once when it is a request to the service. */
	private String send(String queue, String body) {
		if (queue.equals(REQUEST_QUEUE)) {
			handleRequest(body);
		} else {
			queues.computeIfAbsent(queue, name -> new ArrayDeque<>()).add(body);
		}
		return UUID.randomUUID().toString();
	}

	/** Takes the next message off the queue; it stays held under its receipt handle until deleted. */
	private String receive(String queue) {
		Deque<String> messages = queues.get(queue);
		String body = messages == null ? null : messages.poll();
		if (body == null) {
			return "";
		}
		String receiptHandle = UUID.randomUUID().toString();
		receivedMessages.put(receiptHandle, body);
		return "<Message><MessageId>" + UUID.randomUUID() + "</MessageId><ReceiptHandle>" + receiptHandle
				+ "</ReceiptHandle><Body>" + escape(body) + "</Body></Message>";
	}

	private void handleRequest(String body) {
		Map<?, ?> request;
		try {
			request = gson.fromJson(body, Map.class);
		} catch (RuntimeException e) {
			System.out.println("Unreadable request: " + body);
			return;
		}
		Object kind = request == null ? null : request.get("request");
		if ("register".equals(kind)) {
			register(request);
		} else if ("placeCall".equals(kind)) {
			placeCall(request);
		} else {
			System.out.println("Unknown request: " + body);
		}
	}

	private void register(Map<?, ?> request) {
		String token = String.format("%016x", random.nextLong());
		String smsId = String.format("%08x", random.nextInt());
		smsTokens.put(String.valueOf(request.get("clientUuid")), token);
		Map<String, String> sms = new LinkedHashMap<>();
		sms.put("smsToken", token);
		sms.put("smsId", smsId);
		smsGateway.accept(String.valueOf(request.get("tenDigit")), gson.toJson(sms));
	}

	private void placeCall(Map<?, ?> request) {
		String clientUuid = String.valueOf(request.get("clientUuid"));
		String dst = String.valueOf(request.get("dst"));
		int voiceId = request.get("voiceId") instanceof Number ? ((Number) request.get("voiceId")).intValue() : 0;
		boolean premium = voiceId != 0 || "generic".equals(request.get("src"));
		String issuedToken = smsTokens.get(clientUuid);

		String detail = null;
		String message = null;
		if ((issuedToken == null || !issuedToken.equals(request.get("smsToken"))) && isEmpty(request.get("fbToken"))) {
			detail = "noLogin";
			message = "Neither an SMS token issued to this client nor a Facebook login.";
		} else if (premium && isEmpty(request.get("licensePurchaseEvidence"))) {
			detail = "licenseFail";
			message = "A voice other than the first, or the generic caller ID, needs the licence.";
		} else if (blockedNumbers.contains(dst)) {
			detail = "destinationBlocked";
			message = dst + " takes no calls from this service.";
		} else {
			String today = LocalDate.now() + " " + dst;
			int calls = callsPerDay.getOrDefault(today, 0);
			if (calls >= DAILY_MAX) {
				detail = "destinationDailyMax";
				message = dst + " has had " + calls + " calls today.";
			} else {
				callsPerDay.put(today, calls + 1);
				System.out.println("Calling " + dst + " from " + request.get("src") + " with voice " + voiceId
						+ ": " + request.get("message"));
			}
		}

		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("callUuid", request.get("callUuid"));
		reply.put("result", detail == null ? "ok" : "error");
		if (detail != null) {
			reply.put("detail", detail);
			reply.put("message", message);
		}
		send("s2cq-" + clientUuid, gson.toJson(reply));
	}

	private static boolean isEmpty(Object value) {
		return value == null || value.toString().isEmpty();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
