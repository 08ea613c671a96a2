/*
 * Command-line client that asks a push-notification service for a count and prints the decoded
 * reply. main takes the server host:port, the application path and an OS name from args. For
 * "android" or "window" (in any case) it sends a bodyless POST to the getCount endpoint for that
 * OS and parses the JSON reply. Its status_code, response and status_desc fields are then decoded,
 * with encrpdecrp.decrypt for android and Base64 for window. Any other OS value sends nothing, and
 * every failure ends in the single catch, which prints it.
 */
package pushnotification;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import belteNor.EncrytDecrypt;

public class Client_pushnotificationgetCount {

	public static void main(String[] args) {
		EncrytDecrypt encrpdecrp  = new EncrytDecrypt();
		try {
			
			String serverIPport = args[0];
			String application  = args[1];
			String OS = args[2];
			System.out.println("The OS is ::"+OS);
			if (OS.equalsIgnoreCase("android")) 
			{
			
				JSONObject jobj =new JSONObject();
				String request = encrpdecrp.encrypt(jobj.toString());//encryption
				System.out.println("hiii:::::"+request);
				
				
				URL url = new URL("http://"+serverIPport+"/"+application+"/service/pushnotification/getCount/"+OS);
				System.out.println("URL>>>>>"+url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				// Opening the input stream is what sends the POST. An error status from the server
				// makes getInputStream throw, and the catch then reports it.
				BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream()))); 
				JSONObject decStr = null;
				String output;
				System.out.println("Output from Server .... \n");
				// Each line must be a whole JSON object. decStr keeps only the last parsed line
				// and stays null on an empty body, so the get calls below then throw
				// NullPointerException into the catch.
				while ((output = br.readLine()) != null) {
					decStr = (org.json.simple.JSONObject) new JSONParser().parse(output);
				}
				
			
				// The field is cast to String, so a reply holding a number or a nested object here
				// throws ClassCastException.
				String responseCode =  (String)decStr.get("status_code");
				responseCode= encrpdecrp.decrypt(responseCode);

			
				String response =  (String)decStr.get("response");
				response= encrpdecrp.decrypt(response);

				
				String statusDesc =  (String)decStr.get("status_desc");
				statusDesc= encrpdecrp.decrypt(statusDesc);

				System.out.println("status_code= "+responseCode);
				System.out.println("response= "+response);
				System.out.println("status_desc= "+statusDesc);

				conn.disconnect();
			}
			else if (OS.equalsIgnoreCase("WINDOW")) 
				
			{

			
				
				URL url = new URL("http://"+serverIPport+"/"+application+"/service/pushnotification/getCount/"+OS);
				System.out.println("URL>>>>>"+url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream()))); 
				JSONObject decStr = null;
				String output;
				System.out.println("Output from Server .... \n");
				while ((output = br.readLine()) != null) {
					decStr = (org.json.simple.JSONObject) new JSONParser().parse(output);
				}
				
			
				String responseCode =  (String)decStr.get("status_code");
				// Base64-decodes the field, then builds text with the platform default charset;
				// e.g. "MjAw" becomes "200".
				responseCode= new String(javax.xml.bind.DatatypeConverter.parseBase64Binary(responseCode));

			
				String response =  (String)decStr.get("response");
				response= new String(javax.xml.bind.DatatypeConverter.parseBase64Binary(response));

				
				String statusDesc =  (String)decStr.get("status_desc");
				statusDesc= new String(javax.xml.bind.DatatypeConverter.parseBase64Binary(statusDesc));

				System.out.println("status_code= "+responseCode);
				System.out.println("response= "+response);
				System.out.println("status_desc= "+statusDesc);

				
				conn.disconnect();
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception is-" + e);

		}
	}
}
