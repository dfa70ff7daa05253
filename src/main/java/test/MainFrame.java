/*
 * Runs a one-lane bridge simulation in a window. A generator thread started at the end of setup
 * creates east and west car threads at rates set by spinners; each car calls back here to join its
 * queue, move onto the bridge and leave, and each callback redraws the queue and bridge displays.
 * Every bridge entry also adds an Evento to a list that the menu item appends to log.txt, and the
 * generator reloads that file into the text area about once a second. Queue and bridge lists are
 * changed and read only while synchronized on the frame, and the event list is guarded by
 * mSemaforoEventos.
 */
package test;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.concurrent.Semaphore;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MainFrame extends JFrame implements Runnable
{

	private JLabel lblPuente = new JLabel();
	/**
	 * Cars waiting on each side, oldest first; they are changed only while synchronized on the
	 * frame and on the list itself.
	 */
	private LinkedList<Thread> mColaEste = new LinkedList();
	private LinkedList<Thread> mColaOeste = new LinkedList();
	/**
	 * Cars now crossing: east cars are added at the front and west cars at the back, so the two
	 * sides show at opposite ends of the label.
	 */
	private LinkedList<Thread> mPuente = new LinkedList();
	
	/**
	 * Next number used in car names such as E[1], E[2]; only the generator thread reads or changes
	 * them.
	 */
	private int mContadorDeCarrosEste = 1;
	private int mContadorDeCarrosOeste = 1;
	private LinkedList<Thread> mProc = new LinkedList<Thread>();
	
	/**
	 * Rates feed the gaps below: 60000 ms divided by 10 cars gives 6000 ms between east cars, and
	 * 20 west cars give 3000 ms.
	 */
	private int mCarrosEstePorMinuto = 10;
	private int mCarrosOestePorMinuto = 20;
	private volatile long mMillisEntreCarrosEste = 0;
	private volatile long mMillisEntreCarrosOeste = 0;

	/**
	 * Time since the last car on each side, advanced by 500 ms per generator tick and reset to 0
	 * when a car starts.
	 */
	private long mMillisDesdeElUltimoCarroEste=0;
	private long mMillisDesdeElUltimoCarroOeste=0;
	/**
	 * Crossing seconds handed to each new car, so a spinner change affects only cars created
	 * afterwards.
	 */
	private volatile int mTiempoEnPuenteEste=10;
	private volatile int mTiempoEnPuenteOeste=15;
	private LinkedList<Evento> mEventos = new LinkedList<Evento>();
	/**
	 * Guards mEventos between car threads adding events and the menu handler draining them.
	 */
	private Semaphore mSemaforoEventos = new Semaphore(1);
	private Thread mGenerador= new Thread(this);
	
	
	/**
	 * Rebuilds all three displays from scratch: queues get one name per line, while the bridge is
	 * comma-separated, e.g. east E[1] then E[2] entering gives "E[2] , E[1]". Cars of both sides call
	 * it, so it runs one at a time and the last rebuild shows every change; the labels are set on the
	 * event thread, in the order of the rebuilds.
	 */
	public synchronized void updateLabels()
	{
		StringBuilder b =new StringBuilder();
		
		for(int i=0;i<mColaEste.size();i++)
		{
			b.append(mColaEste.get(i).toString());
			b.append("\n");
		}
		String colaEste=b.toString();
		SwingUtilities.invokeLater(() -> lblColaEste.setText(colaEste));
		
		b = new StringBuilder();
		for(int i=0;i<mColaOeste.size();i++)
		{
			b.append(mColaOeste.get(i).toString());
			b.append("\n");
		}
		String colaOeste=b.toString();
		SwingUtilities.invokeLater(() -> lblColaOeste.setText(colaOeste));
		
		b = new StringBuilder();
		for(int i=0;i<mPuente.size();i++)
		{
			b.append(mPuente.get(i).toString());
			if(i<mPuente.size()-1)
			{b.append(" , ");}
		}
		String puente=b.toString();
		SwingUtilities.invokeLater(() -> lblPuente.setText(puente));
	}
	/**
	 * Takes the finished car off the bridge under the bridge lock and redraws.
	 */
	public synchronized void dePuenteALimbo(Thread pCarro)
	{
			synchronized(mPuente)
			{
				mPuente.remove(pCarro);
				mProc.remove(pCarro);
				updateLabels();	
			}
	}
	
	/**
	 * Locks the east queue, then the bridge, so the move and the Evento happen as one step; the
	 * recorded east size is taken after this car has left the queue, so one waiting car becomes 0.
	 */
	public synchronized void deEsteAPuente(Thread pCarro)
	{
		synchronized(mColaEste)
		{
			mColaEste.remove(pCarro);
			synchronized(mPuente)
			{
				//Los carros del este entran por el principio del puente
				mPuente.addFirst(pCarro);
				Evento temp = new Evento();
				temp.setSentido("Este");
				temp.setTamañoDeLaColaEste(mColaEste.size());
				synchronized(mColaOeste)
				{
				temp.setTamañoDeLaColaOeste(mColaOeste.size());
				}
				try
				{
					// acquire can be interrupted; that exception is printed and the event is
					// simply not recorded.
					mSemaforoEventos.acquire();
					mEventos.add(temp);
					mSemaforoEventos.release();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				updateLabels();
			}
		}
	}
	
	/**
	 * Mirror of the east move: west queue lock first, then bridge, with the car added at the back
	 * of the bridge list.
	 */
	public synchronized void deOesteAPuente(Thread pCarro)
	{
		synchronized(mColaOeste)
		{
			
			mColaOeste.remove(pCarro);
			synchronized(mPuente)
			{
				mPuente.addLast(pCarro);
				Evento temp = new Evento();
				temp.setSentido("Oeste");
				temp.setTamañoDeLaColaOeste(mColaOeste.size());
				synchronized(mColaEste)
				{
				temp.setTamañoDeLaColaEste(mColaEste.size());
				}
				try
				{
					mSemaforoEventos.acquire();
					mEventos.add(temp);
					mSemaforoEventos.release();
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				updateLabels();
			}
		}
	}
	
	/**
	 * Appends at the tail so the display lists waiting cars in arrival order.
	 */
	public synchronized void addColaEste(Thread pCarro)
	{
	
			synchronized(mColaEste)
			{mColaEste.addLast(pCarro);
			updateLabels();}
		}


	public synchronized void addColaOeste(Thread pCarro)
	{
	
			synchronized(mColaOeste)
			{mColaOeste.addLast(pCarro);
			updateLabels();}
	}
	
	/**
	 * Empties log.txt and writes the "Inicio:" header before the UI is built; if the file cannot
	 * be written the error is printed and setup still goes ahead.
	 */
	public MainFrame()
	{
		try
		{
			BufferedWriter writer = new BufferedWriter(new FileWriter("log.txt",false));
			writer.write("Inicio:\n\n");
			writer.close();
		}
		catch(Exception ex)
		{ex.printStackTrace();}
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void main(String[] args)
	{
		new MainFrame().setVisible(true);
	}
	private JTextArea lblColaEste = new JTextArea();
	private JTextArea lblColaOeste = new JTextArea();
	private JSpinner jSpinner1 = new JSpinner();
	private JSpinner jSpinner2 = new JSpinner();
	private JSpinner jSpinner3 = new JSpinner();
	private JSpinner jSpinner4 = new JSpinner();
	private JLabel jLabel1 = new JLabel();
	private JLabel jLabel2 = new JLabel();
	private JLabel jLabel3 = new JLabel();
	private JLabel jLabel4 = new JLabel();
	private JMenuBar jMenuBar1 = new JMenuBar();
	private JMenu jMenu1 = new JMenu();
	private JMenuItem jMenuItem1 = new JMenuItem();
	private JScrollPane jScrollPane1 = new JScrollPane();
	private JTextArea jTextArea1 = new JTextArea();
	
    /**
     * Places every component by absolute bounds on a fixed-size window; each spinner model starts
     * at the matching field's value: jSpinner4 east rate 10 (0 to 60), jSpinner3 east time 10 (1
     * to 100), jSpinner1 west rate 20 (0 to 60), jSpinner2 west time 15 (1 to 100).
     */
    private void jbInit() throws Exception
    {		
	this.getContentPane().setLayout( null );
	this.setSize( new Dimension(513, 522) );
	this.setDefaultCloseOperation(EXIT_ON_CLOSE);
	this.setResizable( false );
	this.setJMenuBar(jMenuBar1);
	lblPuente.setBounds( new Rectangle(85, 70, 330, 90) );
	lblPuente.setBackground(Color.white);
	lblPuente.setOpaque(true);
	lblPuente.setHorizontalAlignment(SwingConstants.CENTER);
	lblPuente.setHorizontalTextPosition(SwingConstants.CENTER);
	lblColaEste.setBounds( new Rectangle(5, 70, 75, 165) );
	lblColaOeste.setBounds( new Rectangle(420, 70, 75, 165) );
	jSpinner1.setBounds( new Rectangle(455, 0, 40, 25) );
	jSpinner1.addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent e){
					jSpinner1_stateChanged(e);
					}
				});
	Integer value = new Integer(20);
	Integer min = new Integer(0);
	Integer max = new Integer(60);
	Integer step = new Integer(1);
	SpinnerNumberModel model = new SpinnerNumberModel(value, min, max, step);
	jSpinner1.setModel(model);
	value = new Integer(15);
	min = new Integer(1);
	max = new Integer(100);
	step = new Integer(1);
	model = new SpinnerNumberModel(value, min, max, step);
	jSpinner2.setBounds( new Rectangle(455, 35, 40, 25) );
	jSpinner2.addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent e){
					jSpinner2_stateChanged(e);
					}
				});
	jSpinner2.setModel(model);
	jSpinner3.setBounds( new Rectangle(150, 40, 40, 25) );
	jSpinner3.addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent e){
					jSpinner3_stateChanged(e);
					}
				});
	value = new Integer(10);
	min = new Integer(0);
	max = new Integer(60);
	step = new Integer(1);
	model = new SpinnerNumberModel(value, min, max, step);
	jSpinner4.setModel(model);
	jSpinner4.setBounds( new Rectangle(150, 5, 40, 25) );
	jSpinner4.addChangeListener(new ChangeListener(){
					public void stateChanged(ChangeEvent e){
					jSpinner4_stateChanged(e);
					}
				});
	jLabel1.setText("Carros Oeste Por  Minuto");
	jLabel1.setBounds( new Rectangle(300, 5, 145, 20) );
	jLabel2.setText("Carros Este Por  Minuto");
	jLabel2.setBounds( new Rectangle(5, 10, 145, 20) );
	jLabel3.setText("Tiempo En El Puente");
	jLabel3.setBounds( new Rectangle(300, 40, 145, 20) );
	jLabel4.setText("Tiempo En El Puente");
	jLabel4.setBounds( new Rectangle(5, 45, 145, 20) );
	jMenu1.setText("Archivo");
	jMenuItem1.setText("Escribir");
	jMenuItem1.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
					jMenuItem1_actionPerformed(e);
					}
				});
	jScrollPane1.setBounds( new Rectangle(5, 240, 490, 220) );
	jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
	jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
	value = new Integer(10);
	min = new Integer(1);
	max = new Integer(100);
	step = new Integer(1);
	model = new SpinnerNumberModel(value, min, max, step);
	jSpinner3.setModel(model);
	jScrollPane1.getViewport().add(jTextArea1, null);
	getContentPane().add(jScrollPane1, null);
	getContentPane().add(jLabel4, null);
	getContentPane().add(jLabel3, null);
	getContentPane().add(jLabel2, null);
	getContentPane().add(jLabel1, null);
	getContentPane().add(jSpinner4, null);
	getContentPane().add(jSpinner3, null);
	getContentPane().add(jSpinner2, null);
	getContentPane().add(jSpinner1, null);
	getContentPane().add(lblColaOeste, null);
	getContentPane().add(lblColaEste, null);
	getContentPane().add(lblPuente, null);
	jMenu1.add(jMenuItem1);
	jMenuBar1.add(jMenu1);
	// The generator starts only after all components and listeners are in place.
	mGenerador.start();
    }

private void jButton2_actionPerformed(ActionEvent e)
{
}	

	

	
	/**
	 * Generator loop ticking every 500 ms: reloads the log, starts cars whose gap has passed, then
	 * advances both elapsed counters.
	 */
	public void run()
	{
		try
		{
			long millisPorMinuto=60*1000;
			
			// Float division, then truncation to whole milliseconds; 60000 / 20 gives 3000.
			mMillisEntreCarrosEste=(long)((float)millisPorMinuto/mCarrosEstePorMinuto);
			mMillisEntreCarrosOeste=(long)((float)millisPorMinuto/mCarrosOestePorMinuto);		
			// Counts 500 ms ticks; at 2, about a second has passed and log.txt is read back into
			// the text area.
			int seg=0;
			while(true)
			{
				//Cada segundo se recarga el log en el area de texto
				if(seg==2)
				{
					seg=0;
					try
					{
						
						// The whole file is re-read each time, so the area shows everything the
						// menu has appended so far.
						BufferedReader reader=new BufferedReader(new FileReader("log.txt"));						
						StringBuilder b=new StringBuilder();
						String line="";
						while((line=reader.readLine())!=null)
						{
							b.append(line+"\n");
						}
						reader.close();
						jTextArea1.setText(b.toString());
						
					}
					catch(Exception ex)
					{ex.printStackTrace();}
				}
				//mCarrosEstePorMinuto
				if(mMillisDesdeElUltimoCarroEste>=mMillisEntreCarrosEste && mMillisEntreCarrosEste>0)
				{
					// Reached only when the gap is positive and has passed; with a 6000 ms gap a
					// car starts once the counter reaches 6000, and a rate of 0 gives gap 0, which
					// stops east cars.
					CarroEste temp = new CarroEste();
					temp.setNombre("E["+mContadorDeCarrosEste+"]");
					mContadorDeCarrosEste++;
					temp.setFrame(this);
					// The crossing time is copied now, so later spinner changes leave this car
					// alone.
					temp.setTiempoParaCruzar(mTiempoEnPuenteEste);
					temp.start();
					mMillisDesdeElUltimoCarroEste=0;
				}
				
				//mCarrosOestePorMinuto
				if(mMillisDesdeElUltimoCarroOeste>=mMillisEntreCarrosOeste && mMillisEntreCarrosOeste>0)
				{
					CarroOeste temp = new CarroOeste();
					temp.setNombre("O["+mContadorDeCarrosOeste+"]");
					mContadorDeCarrosOeste++;
					temp.setFrame(this);
					temp.setTiempoParaCruzar(mTiempoEnPuenteOeste);
					temp.start();
					mMillisDesdeElUltimoCarroOeste=0;
					
				}
					
				// Sleeping before the counters are advanced means a newly reset counter reads 500
				// at the next check.
				Thread.sleep(500);
				
				mMillisDesdeElUltimoCarroOeste+=500;
				mMillisDesdeElUltimoCarroEste+=500;	
				seg++;
			}			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
    private void jSpinner2_stateChanged(ChangeEvent e)
    {
	       // Only the west crossing time changes; cars already running keep theirs.
	       mTiempoEnPuenteOeste=(Integer)jSpinner2.getValue();
    }

    
    private void jSpinner3_stateChanged(ChangeEvent e)
    {
    	
    	mTiempoEnPuenteEste=(Integer)jSpinner3.getValue();
 
    }

	private void jSpinner4_stateChanged(ChangeEvent e)
	{
	    long millisPorMinuto=60*1000;
	    
	    // Rate 0 is mapped to gap 0, which the generator treats as stopped; 30 per minute gives
	    // 2000 ms, and the elapsed counter is not reset, so a car may start at the next tick.
	    mCarrosEstePorMinuto=(Integer)jSpinner4.getValue();
	    if(mCarrosEstePorMinuto==0)
	    {mMillisEntreCarrosEste=0;}
	    else
	    {mMillisEntreCarrosEste=(long)((float)millisPorMinuto/mCarrosEstePorMinuto);}

		
}
	private void jSpinner1_stateChanged(ChangeEvent e)
	{
	    long millisPorMinuto=60*1000;
	    
	    // Same as the east rate spinner, for west cars: 20 per minute gives 3000 ms.
	    mCarrosOestePorMinuto=(Integer)jSpinner1.getValue();
	    if(mCarrosOestePorMinuto==0)
	    {mMillisEntreCarrosOeste=0;}
	    else
	    {mMillisEntreCarrosOeste=(long)((float)millisPorMinuto/mCarrosOestePorMinuto);}

	
	}
	
	//Setter de mEventos
	public void setEventos(LinkedList<Evento> mEventos)
	{
		this.mEventos=mEventos;
	}
	
	//Getter de mEventos
	public LinkedList<Evento> getEventos()
	{
		return mEventos;
	}
	
	/**
	 *
	 *Setter de mSemaforoEventos
	 */
	public synchronized void setSemaforoEventos(Semaphore mSemaforoEventos) {
		this.mSemaforoEventos=mSemaforoEventos;
	}
	
	/**
	 *
	 *Getter de mSemaforoEventos
	 */
	public synchronized Semaphore getSemaforoEventos() {
		return mSemaforoEventos;
	}
	
	/**
	 * Holds the event semaphore while formatting, appending and clearing, so cars reaching the
	 * bridge wait at acquire until the file is written or the write has failed.
	 */
	private void jMenuItem1_actionPerformed(ActionEvent e)
	{
		try
		{
			mSemaforoEventos.acquireUninterruptibly();
			//La lista esta ocupada
			
			StringBuilder b = new StringBuilder();
			for(int i=0;i<mEventos.size();i++)
			{
				b.append(mEventos.get(i).toString());
				b.append("\n");
			}
			BufferedWriter writer= new BufferedWriter(new FileWriter("log.txt",true));
			writer.write(b.toString());
			writer.close();
			// The list is emptied once written, so each event reaches log.txt once, and a failed
			// write keeps it for the next.
			mEventos.clear();
		}
		catch(Exception ex)
		{ex.printStackTrace();}
		finally
		{mSemaforoEventos.release();}
	}
}
