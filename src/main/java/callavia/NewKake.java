/*
 * TestNG class whose one test method only prints a line.
 */
package callavia;

import org.testng.annotations.Test;

public class NewKake 
{
	@Test
	public void f() 
	{
		System.out.println("i am in newkake::");
	}

}
