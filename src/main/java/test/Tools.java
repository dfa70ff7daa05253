/*
 * Static state shared by all car threads: one car counter per side, each guarded by that side's
 * semaphore, plus one semaphore for the bridge itself.
 */
package test;

import java.util.concurrent.Semaphore;

public class Tools
{
	public static int NumeroDeCarrosEste = 0;
	public static int NumeroDeCarrosOeste = 0;
	public static Semaphore SemaforoEste = new Semaphore(1);
	public static Semaphore SemaforoOeste = new Semaphore(1);
	public static Semaphore SemaforoPuente = new Semaphore(1);
	
	private Tools() {}
}
