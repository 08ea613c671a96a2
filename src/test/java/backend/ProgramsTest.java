/*
 * Tests the small standalone programs and Client_brateto's cipher and salt helpers. It also holds
 * output, the capture helper that ClientJobsTest imports to read what a main prints.
 */
package backend;

import static org.testng.Assert.assertEquals;
import static org.testng.Assert.assertNull;
import static org.testng.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.testng.TestNG;
import org.testng.annotations.Test;

import brateto.Client_brateto;
import callavia.Mmethodone;
import callavia.NewKake;
import cyletia.ZMmethodTwo;

public class ProgramsTest
{
	// What a program prints while it runs.
	static String output(Runnable program)
	{
		// Kept so the finally block can put it back even when the program throws; otherwise later
		// tests would print into this buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer before it is read.
		System.setOut(new PrintStream(buffer, true));
		try
		{
			program.run();
		}
		finally
		{
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	public void helloProgramsPrintTheirLines()
	{
		assertEquals(output(() -> Mmethodone.main(new String[0])), "hello im one\n");
		assertEquals(output(() -> ZMmethodTwo.main(new String[0])), "hello im ,JORDAN\n");
	}

	@Test
	public void newKakePassesUnderTestNG()
	{
		TestNG testng = new TestNG();
		// With the default listeners off, the nested run writes no report files.
		testng.setUseDefaultListeners(false);
		testng.setTestClasses(new Class[] { NewKake.class });
		String printed = output(testng::run);
		// Status 0 means the nested run had no failures.
		assertEquals(testng.getStatus(), 0);
		assertTrue(printed.contains("i am in newkake::"), printed);
	}

	@Test
	public void cipherTextIsSignedHexAndDecryptsBack()
	{
		String text = "{\"mdn\":\"9000000000\",\"amount\":\"21.00\"}";
		String cipherText = Client_brateto.encrypt(text);
		// The cipher text may hold only uppercase hex digits and hyphens.
		assertTrue(cipherText.matches("[0-9A-F-]+"), cipherText);
		assertEquals(Client_brateto.decrypt(cipherText), text);
		// Input that is not cipher text gives null rather than an exception.
		assertNull(Client_brateto.decrypt("not cipher text"));
	}

	@Test
	public void saltIsSixteenCharacters()
	{
		// Short input is padded from a fixed filler to 16 characters: "abc" gets 13 filler
		// characters. Longer input keeps its first 16, and empty input gives the filler alone.
		assertEquals(Client_brateto.generateSalt("abc"), "abcExample Holdi");
		assertEquals(Client_brateto.generateSalt("0123456789abcdefXYZ"), "0123456789abcdef");
		assertEquals(Client_brateto.generateSalt(""), "Example Holdings");
	}
}
