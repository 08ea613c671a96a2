/*
 * Sends a number, payment mode and amount to a server in the URL path of a POST and prints the
 * decoded status fields of the reply. For android, encrypt AES-encrypts each field and then the
 * whole JSON object, with a key from generateSalt and output in toHex form. decrypt and
 * toByteArray undo this on the reply. For WINDOW, Base64 takes the place of the cipher.
 */
package brateto;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Vector;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class Client_brateto
{
	
	public static void main(String[] args) 
	{
		try
		{
			// Six positional arguments are required in this order: host:port, application path,
			// OS, number, payment mode, amount. Fewer makes the index throw, which the catch below
			// reports.
			String serverIPport=args[0];
			String application=args[1];
			String OS=args[2];
			
			String mdn=args[3];
			String paymode=args[4];
			String amt=args[5];
	
			System.out.println("The OS is ::"+OS);
			System.out.println("the request number is ::"+mdn+"  paymode "+paymode+"  amount "+amt);
			
			
			// The OS match ignores case, and any value other than android or WINDOW falls through
			// both branches and sends nothing.
			if(OS.equalsIgnoreCase("android"))
			{
				JSONObject jobj = new JSONObject();
				jobj.put("mdn",encrypt(mdn));
				jobj.put("payment_mode",encrypt(paymode));
				jobj.put("amount",encrypt(amt));
				
				// Encryption is nested, values first and then the whole JSON text, so the receiver
				// must decrypt the outer layer before it can read the fields.
				String request=encrypt((jobj.toString()));
	    		
				System.out.println("hiii:::::"+request);
				String response=null,status_desc=null,status_code=null;
				JSONObject decStr=null;
				String output;
				
				URL url = new URL("http://"+serverIPport+"/"+application+"/service/loginprocess/brateto/"+OS+"/"+request);
			    System.out.println("URL>>>>>"+url);
			    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			    conn.setRequestMethod("POST");
			    conn.setRequestProperty("Content-Type","application/json");
			   
			    BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

				System.out.println("Output from Server .... \n");
				// Each line is parsed on its own and overwrites decStr, so only the last line's
				// object is used. An empty body leaves decStr null, so the lookups below throw
				// into the catch.
				while ((output = br.readLine()) != null)
				{
					JSONParser parser = new JSONParser();
					 decStr=(JSONObject) parser.parse(output);
				}
				 // A reply field that fails to decrypt comes back as null, because decrypt
				 // swallows its errors.
				 status_code=decrypt((String)decStr.get("status_code"));
				 response=decrypt((String)decStr.get("response"));
				 status_desc=decrypt((String) decStr.get("status_desc"));
			
				System.out.println("status_code= "+ status_code);
				System.out.println("response= "+ response);
				System.out.println("status_desc= "+ status_desc);
	
				conn.disconnect();
				
			}
			else
			{
				if(OS.equalsIgnoreCase("WINDOW"))
				{
					JSONObject jobj = new JSONObject();
					jobj.put("mdn",DatatypeConverter.printBase64Binary(mdn.getBytes()));
					jobj.put("payment_mode",DatatypeConverter.printBase64Binary(paymode.getBytes()));
					jobj.put("amount",DatatypeConverter.printBase64Binary(amt.getBytes()));
					// This uses the same nesting as the android branch, with Base64 of the
					// platform-default bytes in place of AES.
					String request=DatatypeConverter.printBase64Binary((jobj.toString()).getBytes());

					System.out.println("hiii:::::"+request);
					String response=null,status_desc=null,status_code=null;
					JSONObject decStr=null;
					String output;

					URL url = new URL("http://"+serverIPport+"/"+application+"/service/loginprocess/brateto/"+OS+"/"+request);
					System.out.println("URL>>>>>"+url);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("POST");
					conn.setRequestProperty("Content-Type","application/json");

					BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

					System.out.println("Output from Server .... \n");
					while ((output = br.readLine()) != null)
					{
						JSONParser parser = new JSONParser();
						decStr=(JSONObject) parser.parse(output);
					}
					status_code= (new String(DatatypeConverter.parseBase64Binary(((String)decStr.get("status_code")))));
					response=(new String(DatatypeConverter.parseBase64Binary(((String)decStr.get("response")))));
					status_desc=(new String(DatatypeConverter.parseBase64Binary(((String) decStr.get("status_desc")))));
					
					
					System.out.println("status_code= "+ status_code);
					System.out.println("response= "+ response);
					System.out.println("status_desc= "+ status_desc);

					conn.disconnect();
				}
				
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Exception is-"+e);
		}
      }    
	
	/**
	 * Encrypts the text's platform-default bytes and returns them in the signed hex form that
	 * decrypt expects.
	 */
	public static  String encrypt(String text)
	{
		byte[] encrypted = null;

		byte[] salt = null;

		Cipher cipher =null;
		
		SecretKeySpec skeySpec= null;
		try
		{
			// generateSalt yields 16 characters, so the key is 16 bytes (AES-128) provided those
			// characters are single-byte in the platform charset.
			salt=generateSalt("KEY_PLACEHOLDER").getBytes();
		
			skeySpec = new SecretKeySpec(salt, "AES");
			
			// Instantiate the cipher

			cipher = Cipher.getInstance("AES");

			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			encrypted = cipher.doFinal(text.getBytes());

		}
		catch (Exception e)
		{
			System.out.println("Error occured in encrypt="+e.getMessage());

		}  
		return toHex(encrypted);
	}
	
	/**
	 * Parses the signed hex back into bytes, then decrypts them with the same derived key. Any
	 * failure is printed and null is returned.
	 */
	public static  String decrypt(String encryptedText) 
	{
		byte[] encrypted = null;

		byte[] original = null;
		Cipher cipher=null;
		byte[] salt = null;
		String originalString =null;
		SecretKeySpec skeySpec= null;
		try
		{
			salt=generateSalt("KEY_PLACEHOLDER").getBytes();		
			
			skeySpec = new SecretKeySpec(salt, "AES");
			
			cipher = Cipher.getInstance("AES");

			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			encrypted = toByteArray(encryptedText);
						
			original = cipher.doFinal(encrypted);

			originalString =  new String(original);

		}
		catch (Exception e)
		{

			System.out.println("Error occured in decrypt="+e.getMessage());
		}  

		return originalString;
	}

	/**
	 * Reads the format toHex writes: two hex digits per byte, or three when a leading minus marks
	 * a negative byte. For example, "-800A" gives -128 and 10. An empty string returns null rather
	 * than an empty array.
	 */
	private static byte[] toByteArray(String hex)
	{
		Vector<Byte> res = new Vector<Byte>();

		int pos = 0;
		int len = 0;

		while (pos < hex.length())
		{
			len =2;
			if (hex.substring(pos,pos + 1).equals("-"))
			{
				len = 3;
			}
			String part = hex.substring(pos, pos + len);
			pos = pos + len;

			res.add((byte)Integer.parseInt(part, 16));
		}

		if (res.size() > 0)
		{
			byte b[] = new byte[res.size()];

			for (int i = 0; i < res.size(); i = i + 1)
			{
				b[i] = res.elementAt(i);
			}
			return b;
		}
		else
			return null;

	}

	// Each byte becomes an optional "-" sign followed by two hex digits of its magnitude
	private static  String toHex(byte[] buf)
	{
		// For example, byte -5 gives "-05", 10 gives "0A", and -128 gives "-80", because negating
		// in an int keeps the magnitude 128.
		String res = "";
		for (int i = 0; i < buf.length; i = i + 1)
		{
			int b = buf[i];
			if (b < 0)
			{
				res = res.concat("-");
				b = -b;
			}
			// Padding gives every magnitude exactly two digits, which toByteArray relies on to
			// split the string.
			if (b < 16)
			{
				res = res.concat("0");
			}
			res = res.concat(Integer.toHexString(b).toUpperCase());
		}
		return res;
	}

	/**
	 * Forces the input to exactly 16 characters. Longer input is cut to its first 16, and shorter
	 * input is padded with the start of the fixed filler. Null or empty input uses the filler's
	 * first 16 characters, and a 10-character input gets 6 filler characters appended.
	 */
	public static String generateSalt(String input)
	{
		String salt = null;
		String string = "Example Holdings Group Co";
		int len = 16;
		try
		{
			if (input != null && input.length() > 0)
			{
				if (input.length() >= len)
					salt = input.substring(0,len);
				else
				{
					salt = input + string.substring(0,(len - input.length()));
				}
			}
			else
			{
				salt = string.substring(0,len);
			}
		}
		catch (Exception e)
		{
			System.out.println("Error occured in generatesalt::"+e.getMessage());
		}
		return salt;
	}

}//class
