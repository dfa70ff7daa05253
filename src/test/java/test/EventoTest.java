/*
 * Checks that an event with a fixed date, time and two queue sizes prints as a single log line.
 */
package test;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class EventoTest
{
	@Test
	public void lineaDelLog()
	{
		Evento e = new Evento();
		e.setFechaYHora(new GregorianCalendar(2026, Calendar.DECEMBER, 16, 16, 50, 37));
		e.setTamañoDeLaColaEste(3);
		e.setTamañoDeLaColaOeste(1);
		// The date comes first as day/month/year and 24-hour time, then the east and west queue
		// sizes, with two spaces before each label.
		assertEquals("16/12/2026 16:50:37  Carros Cola Este 3  Carros Cola Oeste 1", e.toString());
	}
}
