/*
 * Issues a GET to the host:port given as the first argument and prints the body when the status is
 * 200; otherwise it reports the error.
 */
package httpTest;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTestConnection 
{
	public static void main(String[] arg)
	{
		BufferedReader br = null;
		String output = "";
		String resoutput= "";
		HttpURLConnection conn =null;

		int timeout=6000;
		// The argument is read before the try, so a missing argument throws outside the catch
		// below.
		String IPport=arg[0];
		
		try	
		{
			URL url = new URL("http://"+IPport);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(timeout);

			if (conn.getResponseCode() != 200) 
			{
				System.out.println("inside not 200>>>"+conn.getResponseCode());
				throw new RuntimeException("Failed : HTTP error code : "+ conn.getResponseCode());
			}
 
			br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
			while ((output = br.readLine()) != null)
			{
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
			System.out.println("the exception is "+ex);
		} 
		finally 
		{
			// conn stays null if building the URL or opening the connection fails, which is why it
			// is checked before disconnecting.
			if (conn != null)
			{
				conn.disconnect();
			}
		}
	}
}
