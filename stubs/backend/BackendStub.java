/*
 * Stand-in for the two servers the clients call, which can't be had here: the
 * back-end service (promise to pay and push notifications) and the XML payment
 * gateway. It keeps what it is sent in memory, on this machine only.
 * Start it after the build with the port as its argument:
 * java -cp "target/test-classes:target/classes:target/dependency/*" backend.BackendStub 8080
 */
package backend;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.w3c.dom.Document;

import brateto.Client_brateto;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class BackendStub
{
	static final List<String> promises = new ArrayList<String>();
	static final Map<String, String> tokens = new LinkedHashMap<String, String>();
	static final Set<String> notified = new HashSet<String>();

	public static void main(String[] args) throws IOException
	{
		start(Integer.parseInt(args[0]));
		System.out.println("backend stand-in listening on 127.0.0.1:"+args[0]);
	}

	public static HttpServer start(int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", BackendStub::handle);
		server.start();
		return server;
	}

	static void handle(HttpExchange exchange) throws IOException
	{
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		String[] part = path.split("/", 7);
		int code = 200;
		String body;
		try
		{
			if (path.equals("/") && query != null && query.startsWith("XML="))
			{
				body = gateway(URLDecoder.decode(query.substring(4), "UTF-8"));
			}
			else if (path.equals("/"))
			{
				body = "backend stand-in holds "+promises.size()+" promises to pay, "+tokens.size()+" device tokens ("+notified.size()+" notified)";
			}
			else if (part.length > 5 && part[2].equals("service"))
			{
				body = service(part[3]+"/"+part[4], part[5], part.length > 6 ? part[6] : null);
			}
			else
			{
				body = null;
			}
			if (body == null)
			{
				code = 404;
				body = "not found: "+path;
			}
		}
		catch (Exception e)
		{
			code = 400;
			body = "bad request: "+e;
		}
		byte[] bytes = (body+"\n").getBytes("UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	// One line of JSON, each value encoded as the request's OS encodes; null for an unknown call.
	static String service(String call, String OS, String payload) throws Exception
	{
		JSONObject request = null;
		if (payload != null)
		{
			request = (JSONObject) new JSONParser().parse(decode(OS, payload));
		}
		String failure = null;
		String response;
		switch (call)
		{
		case "loginprocess/brateto":
			failure = promise(field(OS, request, "mdn"), field(OS, request, "payment_mode"), field(OS, request, "amount"));
			response = failure != null ? failure : promises.get(promises.size() - 1);
			break;
		case "pushnotification/updateToken":
			String deviceID = field(OS, request, "DeviceID");
			String tokenID = field(OS, request, "TokenID");
			if (deviceID.isEmpty() || tokenID.isEmpty())
			{
				failure = "DeviceID and TokenID must not be empty";
			}
			else
			{
				tokens.put(deviceID, tokenID);
				notified.remove(deviceID);
			}
			response = failure != null ? failure : "token of device "+deviceID+" ("+field(OS, request, "DeviceType")+", mdn "+field(OS, request, "DeviceMdn")+") saved";
			break;
		case "pushnotification/getCount":
			response = String.valueOf(tokens.size());
			break;
		case "pushnotification/executeSheduler":
			int count = 0;
			for (String device : tokens.keySet())
			{
				if (notified.add(device))
				{
					count++;
				}
			}
			response = "notified "+count+" devices";
			break;
		default:
			return null;
		}
		JSONObject answer = new JSONObject();
		answer.put("status_code", encode(OS, failure == null ? "0" : "1"));
		answer.put("response", encode(OS, response));
		answer.put("status_desc", encode(OS, failure == null ? "SUCCESS" : "FAILURE"));
		return answer.toJSONString();
	}

	static String gateway(String xml) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		String mdn = doc.getElementsByTagName("CUST_MDN").item(0).getTextContent();
		String failure = promise(mdn, doc.getElementsByTagName("PTP_MODE").item(0).getTextContent(), doc.getElementsByTagName("PTP_AMOUNT").item(0).getTextContent());
		return "<CB2Java><RESPONSE><CUST_MDN>"+mdn+"</CUST_MDN><STATUS>"+(failure == null ? "0" : "1")+"</STATUS><STATUS_DESC>"
			+(failure == null ? "SUCCESS: "+promises.get(promises.size() - 1) : "FAILURE: "+failure)+"</STATUS_DESC></RESPONSE></CB2Java>";
	}

	// Checks a promise to pay and records it; answers what was wrong, or null when it is recorded.
	static String promise(String mdn, String mode, String amount)
	{
		if (!mdn.matches("\\d{10}"))
		{
			return "mdn must be 10 digits: "+mdn;
		}
		if (mode.isEmpty())
		{
			return "payment_mode must not be empty";
		}
		try
		{
			if (new BigDecimal(amount).signum() <= 0)
			{
				return "amount must be positive: "+amount;
			}
		}
		catch (NumberFormatException e)
		{
			return "amount must be a number: "+amount;
		}
		promises.add("promise to pay recorded for mdn "+mdn+": "+amount+" by "+mode);
		return null;
	}

	static String field(String OS, JSONObject request, String name)
	{
		return decode(OS, (String) request.get(name));
	}

	static String decode(String OS, String text)
	{
		return OS.equalsIgnoreCase("android") ? Client_brateto.decrypt(text) : new String(Base64.getDecoder().decode(text));
	}

	static String encode(String OS, String text)
	{
		return OS.equalsIgnoreCase("android") ? Client_brateto.encrypt(text) : Base64.getEncoder().encodeToString(text.getBytes());
	}
}
