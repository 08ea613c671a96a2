/*
 * Runs each client program's main against BackendStub, started on a free loopback port, and checks
 * the text it prints, captured through ProgramsTest.output. The stub keeps its promises, tokens
 * and notified devices in static collections that are not reset, so the push-notification tests
 * are chained with dependsOnMethods: three token saves leave two devices, getCount then reads 2,
 * and executeSheduler notifies both.
 */
package backend;

import static backend.ProgramsTest.output;
import static org.testng.Assert.assertTrue;

import java.io.IOException;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import brateto.Client_brateto;
import httpTest.HttpConnect;
import httpTest.HttpTestConnection;
import pushnotification.Client_pushnotificationgetCount;
import pushnotification.Client_pushnotificationgetexecuteSheduler;
import pushnotification.Client_pushnotificationgetupdateToken;

import com.sun.net.httpserver.HttpServer;

// Each client job through its own main, against the stand-in on a free port of this machine.
public class ClientJobsTest
{
	HttpServer server;
	String address;

	@BeforeClass
	public void startStandIn() throws IOException
	{
		// Port 0 lets the system pick a free port, and the real one is read back from the server's
		// address.
		server = BackendStub.start(0);
		// The address has no scheme; each client takes it as its first argument.
		address = "127.0.0.1:"+server.getAddress().getPort();
	}

	@AfterClass
	public void stopStandIn()
	{
		server.stop(0);
	}

	@Test
	public void bratetoAndroidRecordsThePromise()
	{
		String printed = output(() -> Client_brateto.main(new String[] { address, "app", "android", "9000000000", "cash", "21.00" }));
		assertTrue(printed.contains("status_code= 0\nresponse= promise to pay recorded for mdn 9000000000: 21.00 by cash\nstatus_desc= SUCCESS"), printed);
	}

	@Test
	public void bratetoWindowAnswersAWrongAmountAsFailure()
	{
		// "WINDOW" makes the stub use Base64 instead of the cipher, since only "android" (any
		// case) selects it. "abc" makes new BigDecimal throw, so promise records nothing and the
		// answer carries status 1.
		String printed = output(() -> Client_brateto.main(new String[] { address, "app", "WINDOW", "9000000000", "card", "abc" }));
		assertTrue(printed.contains("status_code= 1\nresponse= amount must be a number: abc\nstatus_desc= FAILURE"), printed);
	}

	@Test
	public void updateTokenSavesEachDevice()
	{
		// dev-1 is sent twice, the second time under WINDOW. The stub's map keeps one token per
		// device id, so it ends with two entries. The test expects type A and mdn 5550100000 on
		// every call, whatever the OS and device given.
		for (String[] call : new String[][] { { "android", "dev-1" }, { "WINDOW", "dev-2" }, { "WINDOW", "dev-1" } })
		{
			String printed = output(() -> Client_pushnotificationgetupdateToken.main(new String[] { address, "app", call[0], call[1] }));
			assertTrue(printed.contains("status_code= 0\nresponse= token of device "+call[1]+" (A, mdn 5550100000) saved\nstatus_desc= SUCCESS"), printed);
		}
	}

	@Test(dependsOnMethods = "updateTokenSavesEachDevice")
	public void getCountShowsOneTokenADevice()
	{
		String printed = output(() -> Client_pushnotificationgetCount.main(new String[] { address, "app", "android" }));
		assertTrue(printed.contains("status_code= 0\nresponse= 2\n"), printed);
	}

	/**
	 * The stub counts a device only when it is newly added to notified. Each token save removed
	 * its device from that set, so both devices count here; a second run in the same JVM would
	 * print 0.
	 */
	@Test(dependsOnMethods = "getCountShowsOneTokenADevice")
	public void executeShedulerNotifiesTheDevices()
	{
		String printed = output(() -> Client_pushnotificationgetexecuteSheduler.main(new String[] { address, "app", "WINDOW" }));
		assertTrue(printed.contains("response= notified 2 devices\n"), printed);
	}

	@Test
	public void httpConnectPrintsTheGatewayReply()
	{
		String printed = output(() -> HttpConnect.main(new String[] { address }));
		// The stub's gateway reads CUST_MDN, PTP_MODE and PTP_AMOUNT from the XML query and
		// answers STATUS 0 once the promise is recorded.
		assertTrue(printed.contains("<CUST_MDN>9000000000</CUST_MDN><STATUS>0</STATUS>"), printed);
	}

	@Test
	public void httpTestConnectionPrintsTheAnswerOrItsCode()
	{
		assertTrue(output(() -> HttpTestConnection.main(new String[] { address })).startsWith("the output:::backend stand-in holds"));
		// A bare address hits "/" with no query, which gives the stub's summary line. The path
		// "/nope" has no service segment, so the stub answers 404.
		assertTrue(output(() -> HttpTestConnection.main(new String[] { address+"/nope" })).startsWith("inside not 200>>>404"));
	}
}
