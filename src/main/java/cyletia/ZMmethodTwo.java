/*
 * Runs as a program entry point that prints one fixed greeting line to standard output and ignores
 * its arguments.
 */
package cyletia;

public class ZMmethodTwo {
    public static void main(String[] args) {
        System.out.println("hello im ,JORDAN");
    }
}
