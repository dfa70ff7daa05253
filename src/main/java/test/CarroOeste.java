/*
 * The west-side twin of the east car thread: it queues on the west, crosses for mTiempoParaCruzar
 * seconds and is then dropped from the bridge display. It shares only Tools.SemaforoPuente with
 * east cars, while its own counter Tools.NumeroDeCarrosOeste is read and changed only while
 * holding Tools.SemaforoOeste.
 */
package test;

public class CarroOeste extends Thread
{
	private MainFrame mFrame;
	private String mNombre;
	/**
	 * Seconds on the bridge; the generator sets it, for example 15 for the default west spinner
	 * value.
	 */
	private int mTiempoParaCruzar;

	public CarroOeste()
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
			mFrame.addColaOeste(this);
			
			//Obtenemos El Control De La Cola
			Tools.SemaforoOeste.acquire();
			
			//Verificamos El Uso Del Puente
			Tools.NumeroDeCarrosOeste++;
			// The first west car blocks here until no east car is left on the bridge, holding
			// SemaforoOeste meanwhile so later west cars wait for it.
			if(Tools.NumeroDeCarrosOeste==1)
			{Tools.SemaforoPuente.acquire();}
			
			//Liberamos El Uso De La Cola
			Tools.SemaforoOeste.release();
			
			//Usamos El Puente
			mFrame.deOesteAPuente(this);
			System.out.println("Usando El Puente");
			sleep(1000*mTiempoParaCruzar);
			
			//Obtenemos El Control De La Cola
			Tools.SemaforoOeste.acquire();
			
			//Liberamos El Uso Del Puente
			Tools.NumeroDeCarrosOeste--;
			// When the last west car leaves, the bridge opens to east cars.
			if(Tools.NumeroDeCarrosOeste==0)
			{Tools.SemaforoPuente.release();}
					
			//Liberamos El Control De La Cola
			Tools.SemaforoOeste.release();
			
			//Liberamos El Thread, Lo Llevamos De Puente Al Limbo.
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
