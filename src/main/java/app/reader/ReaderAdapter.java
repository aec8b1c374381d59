/*
 * Wraps a reader manager object of any class as a ResultData, using the object the base class's
 * createProxy builds from ResultData, the manager's class and the manager, and defines four reader
 * state codes.
 */
package app.reader;

import android.content.Context;

import app.keymanager.se.base.ReaderBase;

public class ReaderAdapter extends ReaderBase
{
	public static final int STATE_READY = 2;
	public static final int STATE_DONE = 4;
	public static final int STATE_BUSY = 3;
	public static final int STATE_IDLE = 1;
	
	public ResultData result = null;
	
	public ReaderAdapter(Context context, Object readerManager) {
		super();
		// Exposes the reader manager through the ResultData interface
	    this.result = (ResultData)createProxy(ResultData.class, readerManager.getClass(), readerManager);
	}
	
	public ResultData getResult() {
		return this.result;
	}
	
	/**
	 * Callers read data, length and status through result; the constructor's cast fails unless
	 * createProxy returns a ResultData.
	 */
	public static abstract interface ResultData
	{
		public abstract byte[] getData();
		public abstract int getLength();
		public abstract int getStatus();
	}
	

}
