/*
 * Command-line client that sends a device's push-token record to the service's updateToken
 * endpoint and prints the decoded reply. It takes host:port, the application path, an OS name and
 * a device id from args and pairs them with fixed token, MDN, creation-logic, status and
 * device-type values. Each field is encoded on its own and placed in a JSON object, whose text is
 * encoded again. Android uses encrpdecrp.encrypt for both layers and window uses Base64. The
 * result becomes the last URL path segment of a bodyless POST, and the reply's three fields are
 * decoded the same way for each OS and printed.
 */
package pushnotification;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import belteNor.EncrytDecrypt;

public class Client_pushnotificationgetupdateToken {

	public static void main(String[] args) {
		EncrytDecrypt encrpdecrp  = new EncrytDecrypt();
		try {
			
			String serverIPport = args[0];
			String application  = args[1];
			String OS = args[2];
			// Unlike the other calls this one needs a fourth argument. With only three, this read
			// throws and only the catch output appears.
			String DeviceID = args[3];
			String TokenID = "YOUR_PUSH_TOKEN";
			
					
			String DeviceMdn ="5550100000";
			String CreationLogic ="creationlogic123";
			String Status = "0";
			String DeviceType = "A";
			System.out.println("The OS is ::"+OS);
			if (OS.equalsIgnoreCase("android")) 
			{
			
				JSONObject jobj =new JSONObject();
				// Values are encoded one by one before the object is serialised, so the server
				// must undo the outer layer first and then each field.
				jobj.put("DeviceID", encrpdecrp.encrypt(DeviceID));
				jobj.put("TokenID", encrpdecrp.encrypt(TokenID));
				jobj.put("DeviceMdn", encrpdecrp.encrypt(DeviceMdn));
				jobj.put("CreationLogic", encrpdecrp.encrypt(CreationLogic));
				jobj.put("Status", encrpdecrp.encrypt(Status));
				jobj.put("DeviceType", encrpdecrp.encrypt(DeviceType));
				
				String request = encrpdecrp.encrypt(jobj.toString());//encryption
				System.out.println("hiii:::::"+request);
				
				
				// The payload travels in the URL path; nothing is written to the connection body.
				URL url = new URL("http://"+serverIPport+"/"+application+"/service/pushnotification/updateToken/"+OS+"/"+request);
				System.out.println("URL>>>>>"+url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream()))); 
				JSONObject decStr = null;
				String output;
				System.out.println("Output from Server .... \n");
				// The loop keeps only the last line as decStr. An empty reply leaves it null, so
				// the field reads below throw into the catch.
				while ((output = br.readLine()) != null) {
					decStr = (org.json.simple.JSONObject) new JSONParser().parse(output);
				}
				
			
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

				JSONObject jobj =new JSONObject();
				// getBytes uses the platform default charset. For example, Status "0" becomes
				// "MA==" and DeviceType "A" becomes "QQ==".
				jobj.put("DeviceID", javax.xml.bind.DatatypeConverter.printBase64Binary(DeviceID.getBytes()));
				jobj.put("TokenID", javax.xml.bind.DatatypeConverter.printBase64Binary(TokenID.getBytes()));
				jobj.put("DeviceMdn", javax.xml.bind.DatatypeConverter.printBase64Binary(DeviceMdn.getBytes()));
				jobj.put("CreationLogic", javax.xml.bind.DatatypeConverter.printBase64Binary(CreationLogic.getBytes()));
				jobj.put("Status", javax.xml.bind.DatatypeConverter.printBase64Binary(Status.getBytes()));
				jobj.put("DeviceType", javax.xml.bind.DatatypeConverter.printBase64Binary(DeviceType.getBytes()));
				
				 // Outer layer: the whole JSON text, which already holds Base64 values, is
				 // Base64-encoded a second time.
				 String request = javax.xml.bind.DatatypeConverter.printBase64Binary(jobj.toString().getBytes());
				System.out.println("hiii:::::"+request);
				
				URL url = new URL("http://"+serverIPport+"/"+application+"/service/pushnotification/updateToken/"+OS+"/"+request);
				System.out.println("URL>>>>>"+url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/json");
				// An error status from the server makes this call throw, so the fields below are
				// read only from a successful reply.
				BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream()))); 
				JSONObject decStr = null;
				String output;
				System.out.println("Output from Server .... \n");
				while ((output = br.readLine()) != null) {
					decStr = (org.json.simple.JSONObject) new JSONParser().parse(output);
				}
				
			
				String responseCode =  (String)decStr.get("status_code");
				// Reply fields are single-layer Base64; decoding "MjAw", for instance, gives
				// "200".
				responseCode= new String(javax.xml.bind.DatatypeConverter.parseBase64Binary(responseCode));

			
				String response =  (String)decStr.get("response");
				response= new String(javax.xml.bind.DatatypeConverter.parseBase64Binary(response));

				
				String statusDesc =  (String)decStr.get("status_desc");
				statusDesc= new String(javax.xml.bind.DatatypeConverter.parseBase64Binary(statusDesc));

				System.out.println("status_code= "+responseCode);
				System.out.println("response= "+response);
				System.out.println("status_desc= "+statusDesc);

				
				// Reached only when every step above succeeded; an exception goes straight to the
				// catch without disconnecting.
				conn.disconnect();
			}
			
		}catch (Exception e) {
			e.printStackTrace();
			System.out.println("Exception is-" + e);

		}
	}
}
