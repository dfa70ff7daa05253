/*
 * A thread for one car arriving from the east: it joins the east queue shown by MainFrame, crosses
 * the bridge for a set number of seconds, then leaves. East cars may share the bridge, since only
 * the first in takes Tools.SemaforoPuente and only the last out gives it back, with the count kept
 * under Tools.SemaforoEste.
 */
package test;

public class CarroEste extends Thread
{
	private MainFrame mFrame;
	private String mNombre;
	private int mTiempoParaCruzar;

	public CarroEste()
	{
		mFrame=null;
		mNombre="";
		mTiempoParaCruzar=1;
	}
	
	public String toString()
	{
		return mNombre;
	}
	
	public void run()
	{
		try
		{
			//Ingreso A La Cola
			mFrame.addColaEste(this);
			
			//Pedir permiso De Paso Cola
			Tools.SemaforoEste.acquire();
			
			//Verificamos Si El Puente Esta Ocupado, Y Sino Lo Ocupamos
			Tools.NumeroDeCarrosEste++;
			// Only the car raising the count from 0 to 1 waits for the bridge, and it waits while
			// still holding SemaforoEste, so the next east cars queue behind it.
			if(Tools.NumeroDeCarrosEste==1)
			{Tools.SemaforoPuente.acquire();}
			
			//Cedemos Control De La Cola
			Tools.SemaforoEste.release();
			
			//Usamos El Puente
			mFrame.deEsteAPuente(this);
			System.out.println("Usando El Puente");
			// The time is in seconds, so the default of 1 sleeps 1000 ms.
			sleep(1000*mTiempoParaCruzar);
			
			//Pedimos Control De La Cola
			Tools.SemaforoEste.acquire();
			
			//Liberamos El Puente
			Tools.NumeroDeCarrosEste--;
			// The car that brings the count back to 0 lets the west side onto the bridge.
			if(Tools.NumeroDeCarrosEste==0)
			{Tools.SemaforoPuente.release();}
			
			//Liberamos La Cola
			Tools.SemaforoEste.release();
			
			//Fin Del Thread Lo Llevamos De Puente A Limbo
			mFrame.dePuenteALimbo(this);
		}
		catch(Exception ex)
		{ex.printStackTrace();}
	}
	
	//Setter de mFrame
	public synchronized void setFrame(MainFrame mFrame)
	{
		this.mFrame=mFrame;
	}
	
	//Getter de mFrame
	public synchronized MainFrame getFrame()
	{
		return mFrame;
	}

	//Setter de mNombre
	public synchronized void setNombre(String mNombre)
	{
		this.mNombre=mNombre;
	}
	
	//Getter de mNombre
	public synchronized String getNombre()
	{
		return mNombre;
	}
	
	//Setter de mTiempoParaCruzar
	public synchronized void setTiempoParaCruzar(int mTiempoParaCruzar)
	{
		this.mTiempoParaCruzar=mTiempoParaCruzar;
	}
	
	//Getter de mTiempoParaCruzar
	public synchronized int getTiempoParaCruzar()
	{
		return mTiempoParaCruzar;
	}
}
