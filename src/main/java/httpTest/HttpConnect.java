/*
 * Sends one fixed payment request to an HTTP endpoint and prints the response body. main builds an
 * XML document from hard-coded number, mode and amount values and URL-encodes it into the XML
 * query parameter. It then opens the connection with the default GET method and reads the body
 * only after a 200 status. Any other status or error ends in the catch block, which prints it.
 */
package httpTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpConnect 
{
	public static void main(String[] arg)
	{
		BufferedReader br = null;
		String mdn="9000000000";
		String payment_mode="cash";
		String amount="21.00";
		StringBuffer reqxmlbuf = new StringBuffer();
		String output = "";
		String resoutput= "";
		HttpURLConnection conn =null;

		String requrlfrom = "";
		String requestXml = null;


		int timeout=6000;

		try	
		{
			// The first argument, when present, supplies host:port, and otherwise a fixed default
			// address is used.
			requrlfrom = "http://"+(arg.length > 0 ? arg[0] : "203.0.113.10:7012");

			reqxmlbuf.append("<CB2Java>");
			reqxmlbuf.append("<REQUEST>");
			reqxmlbuf.append("<TIBCO_MSG_TYPE>PTP</TIBCO_MSG_TYPE>");
			reqxmlbuf.append("<SOURCE_SYSTEM>PACE</SOURCE_SYSTEM>");
			reqxmlbuf.append("<USER_ID>Registered Customer</USER_ID>");      
			reqxmlbuf.append("<USER_IP_ADDRESS>10.8.79.100</USER_IP_ADDRESS>");


			reqxmlbuf.append("<CUST_MDN>");
			reqxmlbuf.append(mdn);
			reqxmlbuf.append("</CUST_MDN>");        
			reqxmlbuf.append("<PTP_MODE>");    
			reqxmlbuf.append(payment_mode);
			reqxmlbuf.append("</PTP_MODE>");
			reqxmlbuf.append("<PTP_AMOUNT>");
			reqxmlbuf.append(amount);
			reqxmlbuf.append("</PTP_AMOUNT>");
			reqxmlbuf.append("</REQUEST>");
			reqxmlbuf.append("</CB2Java>");
			requestXml=reqxmlbuf.toString();


			String encodedURL = URLEncoder.encode(requestXml, "UTF-8");
			URL url = new URL(requrlfrom+"/?"+"XML="+encodedURL);
			conn = (HttpURLConnection) url.openConnection();
			// Only the connect phase is limited to 6000 ms, and reading the reply has no timeout
			// set.
			conn.setConnectTimeout(timeout);

			// getResponseCode sends the request, so the status is known before any body is read.
			if (conn.getResponseCode() != 200) 
			{
				System.out.println("inside not 200>>>"+conn.getResponseCode());
				throw new RuntimeException("Failed : HTTP error code : "+ conn.getResponseCode());
			}

			br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
			while ((output = br.readLine()) != null)
			{
				// readLine strips line endings, so a newline is appended after each kept line.
				resoutput =resoutput+output;
				if(br!=null)
				{
					resoutput=resoutput+"\n";

				}

			}
			System.out.println("the output:::"+resoutput);

		}
		catch (Exception ex) 
		{
			resoutput = null;
			System.out.println("Exception is-"+ex);
		} 
		finally 
		{
			conn.disconnect();
		}
	}



}
