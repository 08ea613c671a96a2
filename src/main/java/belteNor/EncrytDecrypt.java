package belteNor;

import brateto.Client_brateto;

/**
 * The request cipher of the push-notification clients: the service shares one
 * AES scheme, so each call hands on to Client_brateto's.
 */
public class EncrytDecrypt
{
	public String encrypt(String text)
	{
		return Client_brateto.encrypt(text);
	}

	public String decrypt(String encryptedText)
	{
		return Client_brateto.decrypt(encryptedText);
	}
}
