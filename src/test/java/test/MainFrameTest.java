/*
 * One test for each job of the window, started as MainFrame.main starts it, then the rules the jobs
 * rest on. Components are reached by their field names; the tests run with target/ as working
 * directory, so log.txt is written there.
 */
package test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainFrameTest
{
	private static final Path LOG = Path.of("log.txt");
	private MainFrame mFrame;
	private JSpinner mEstePorMinuto;
	private JSpinner mOestePorMinuto;
	private JSpinner mTiempoEste;
	private JLabel mPuente;
	private JTextArea mColaEste;
	private JTextArea mColaOeste;

	private Object campo(String pNombre) throws Exception
	{
		Field f = MainFrame.class.getDeclaredField(pNombre);
		f.setAccessible(true);
		return f.get(mFrame);
	}

	private void esperar(BooleanSupplier pCondicion) throws InterruptedException
	{
		for(int i=0;i<500 && !pCondicion.getAsBoolean();i++)
		{Thread.sleep(20);}
		assertTrue(pCondicion.getAsBoolean());
	}

	private void esperarPuente(String pTexto) throws InterruptedException
	{
		esperar(() -> mPuente.getText().equals(pTexto));
	}

	/**
	 * Starts the program with an old log.txt in place, stops both sides and sets 1 s crossings.
	 */
	@Before
	public void iniciar() throws Exception
	{
		Files.writeString(LOG, "viejo\n");
		MainFrame.main(new String[0]);
		Frame[] frames = Frame.getFrames();
		mFrame = (MainFrame)frames[frames.length-1];
		mEstePorMinuto = (JSpinner)campo("jSpinner4");
		mOestePorMinuto = (JSpinner)campo("jSpinner1");
		mTiempoEste = (JSpinner)campo("jSpinner3");
		mPuente = (JLabel)campo("lblPuente");
		mColaEste = (JTextArea)campo("lblColaEste");
		mColaOeste = (JTextArea)campo("lblColaOeste");
		mEstePorMinuto.setValue(0);
		mOestePorMinuto.setValue(0);
		mTiempoEste.setValue(1);
		((JSpinner)campo("jSpinner2")).setValue(1);
	}

	@After
	public void terminar() throws Exception
	{
		mEstePorMinuto.setValue(0);
		mOestePorMinuto.setValue(0);
		esperar(() -> (mPuente.getText() + mColaEste.getText() + mColaOeste.getText()).isEmpty());
		mFrame.dispose();
	}

	@Test
	public void inicio() throws Exception
	{
		assertTrue(mFrame.isVisible());
		assertEquals("Inicio:\n\n", Files.readString(LOG));
		assertEquals("Archivo", mFrame.getJMenuBar().getMenu(0).getText());
		assertEquals("Escribir", mFrame.getJMenuBar().getMenu(0).getItem(0).getText());
	}

	@Test
	public void llegadas() throws Exception
	{
		Tools.SemaforoPuente.acquire();
		try
		{
			mEstePorMinuto.setValue(60);
			mOestePorMinuto.setValue(60);
			esperar(() -> mColaEste.getText().equals("E[1]\nE[2]\n"));
			esperar(() -> mColaOeste.getText().equals("O[1]\nO[2]\n"));
		}
		finally
		{
			mEstePorMinuto.setValue(0);
			mOestePorMinuto.setValue(0);
			Tools.SemaforoPuente.release();
		}
	}

	/**
	 * The bridge display is also set on the event thread.
	 */
	@Test
	public void cruce() throws Exception
	{
		boolean[] fueraDeSwing = new boolean[1];
		mPuente.addPropertyChangeListener("text", e -> fueraDeSwing[0] |= !SwingUtilities.isEventDispatchThread());
		mTiempoEste.setValue(2);
		mEstePorMinuto.setValue(60);
		esperarPuente("E[2] , E[1]");
		mEstePorMinuto.setValue(0);
		esperarPuente("");
		assertFalse(fueraDeSwing[0]);
	}

	/**
	 * 60 a minute makes a car each second, not each 1.5 s; 0 then stops that side, and the west
	 * side, at 0 throughout, makes none.
	 */
	@Test
	public void ajustes() throws Exception
	{
		mEstePorMinuto.setValue(60);
		esperar(() -> !mFrame.getEventos().isEmpty());
		Thread.sleep(5000);
		int carros = mFrame.getEventos().size();
		assertTrue(carros + " carros en 5 s", carros >= 5 && carros <= 6);
		mEstePorMinuto.setValue(0);
		Thread.sleep(600);
		carros = mFrame.getEventos().size();
		Thread.sleep(2000);
		assertEquals(carros, mFrame.getEventos().size());
		for(Evento e : mFrame.getEventos())
		{assertEquals("Este", e.getSentido());}
	}

	@Test
	public void escribir() throws Exception
	{
		mEstePorMinuto.setValue(60);
		esperar(() -> mFrame.getEventos().size() >= 2);
		mEstePorMinuto.setValue(0);
		Thread.sleep(600);
		int eventos = mFrame.getEventos().size();
		JMenuItem escribir = (JMenuItem)campo("jMenuItem1");
		escribir.doClick();
		String[] lineas = Files.readString(LOG).split("\n");
		assertEquals(2 + eventos, lineas.length);
		for(int i=2;i<lineas.length;i++)
		{assertTrue(lineas[i], lineas[i].endsWith(" Carros Cola Este 0  Carros Cola Oeste 0"));}
		escribir.doClick();
		assertEquals(lineas.length, Files.readString(LOG).split("\n").length);
		// A write that fails leaves the bridge open to the next car.
		Files.delete(LOG);
		Files.createDirectory(LOG);
		escribir.doClick();
		carro("E[9]", 1);
		esperarPuente("E[9]");
		Files.delete(LOG);
	}

	@Test
	public void registro() throws Exception
	{
		Files.writeString(LOG, "Inicio:\n\nlinea\n");
		Thread.sleep(1500);
		assertEquals("Inicio:\n\nlinea\n", ((JTextArea)campo("jTextArea1")).getText());
	}

	/**
	 * E[1] is made with 1 s, then the spinner gives 3 s to E[2], made 2 s later.
	 */
	@Test
	public void cadaCarroGuardaSuTiempo() throws Exception
	{
		mEstePorMinuto.setValue(30);
		esperarPuente("E[1]");
		mTiempoEste.setValue(3);
		Thread.sleep(1500);
		assertEquals("", mPuente.getText());
		esperarPuente("E[2]");
		mEstePorMinuto.setValue(0);
		Thread.sleep(2000);
		assertEquals("E[2]", mPuente.getText());
	}

	private void carro(String pNombre, int pSegundos)
	{
		if(pNombre.startsWith("E"))
		{
			CarroEste c = new CarroEste();
			c.setFrame(mFrame);
			c.setNombre(pNombre);
			c.setTiempoParaCruzar(pSegundos);
			c.start();
		}
		else
		{
			CarroOeste c = new CarroOeste();
			c.setFrame(mFrame);
			c.setNombre(pNombre);
			c.setTiempoParaCruzar(pSegundos);
			c.start();
		}
	}

	/**
	 * East cars share the bridge while a west car waits, then the other way round.
	 */
	@Test
	public void unLadoCruzaYElOtroEspera() throws Exception
	{
		carro("E[1]", 2);
		esperarPuente("E[1]");
		carro("O[1]", 2);
		carro("E[2]", 1);
		esperarPuente("E[2] , E[1]");
		esperar(() -> mColaOeste.getText().equals("O[1]\n"));
		esperarPuente("O[1]");
		carro("E[3]", 1);
		carro("O[2]", 1);
		esperarPuente("O[1] , O[2]");
		esperar(() -> mColaEste.getText().equals("E[3]\n"));
		esperarPuente("E[3]");
	}
}
