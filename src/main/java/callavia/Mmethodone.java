/*
 * Prints a fixed line to standard output and exits.
 */
package callavia;

public class Mmethodone 
{
	public static void main(String[] args)
	{
		System.out.println("hello im one");
	}

}
