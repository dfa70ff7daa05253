/*
 * A record of one car entering the bridge: when it happened, the side it came from and how many
 * cars were waiting on each side at that moment. MainFrame fills it in, keeps it in a list and
 * later turns it into one line of log.txt through toString.
 */
package test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Evento
{

	
	/**
	 * Set to the current time at construction, so an Evento carries the moment it was built unless
	 * setFechaYHora replaces it.
	 */
	private GregorianCalendar mFechaYHora;
	/**
	 * Holds "Este" or "Oeste" when built by MainFrame; toString leaves it out.
	 */
	private String mSentido;
	private Integer mTamañoDeLaColaEste;
	private Integer mTamañoDeLaColaOeste;
	
	public Evento()
	{
		mFechaYHora= new GregorianCalendar();
		mSentido="";
		mTamañoDeLaColaEste=0;
		mTamañoDeLaColaOeste=0;
	}

	
	public String toString()
	{
		// Date and time come first, then both sizes, so with 3 and 1 the line ends " Carros Cola
		// Este 3  Carros Cola Oeste 1".
		StringBuilder b= new StringBuilder();
		b.append(mFechaYHora.get(Calendar.DAY_OF_MONTH)+"/"+(mFechaYHora.get(Calendar.MONTH)+1)+"/"+mFechaYHora.get(Calendar.YEAR)+" ");
		b.append(mFechaYHora.get(Calendar.HOUR_OF_DAY)+":"+mFechaYHora.get(Calendar.MINUTE)+":"+mFechaYHora.get(Calendar.SECOND)+" ");
		b.append(" Carros Cola Este "+mTamañoDeLaColaEste+ " ");
		b.append(" Carros Cola Oeste "+mTamañoDeLaColaOeste);
		return b.toString();
	}
	
	//Setter de mFechaYHora
	public void setFechaYHora(GregorianCalendar mFechaYHora)
	{
		this.mFechaYHora=mFechaYHora;
	}
	
	//Getter de mFechaYHora
	public GregorianCalendar getFechaYHora()
	{
		return mFechaYHora;
	}
	
	//Setter de mSentido
	public void setSentido(String mSentido)
	{
		this.mSentido=mSentido;
	}
	
	//Getter de mSentido
	public String getSentido()
	{
		return mSentido;
	}
	
	//Setter de mTamañoDeLaColaEste
	public void setTamañoDeLaColaEste(Integer mTamañoDeLaColaEste)
	{
		this.mTamañoDeLaColaEste=mTamañoDeLaColaEste;
	}
	
	//Getter de mTamañoDeLaColaEste
	public Integer getTamañoDeLaColaEste()
	{
		return mTamañoDeLaColaEste;
	}
	
	//Setter de mTamañoDeLaColaOeste
	public void setTamañoDeLaColaOeste(Integer mTamañoDeLaColaOeste)
	{
		this.mTamañoDeLaColaOeste=mTamañoDeLaColaOeste;
	}
	
	//Getter de mTamañoDeLaColaOeste
	public Integer getTamañoDeLaColaOeste()
	{
		return mTamañoDeLaColaOeste;
	}
}
