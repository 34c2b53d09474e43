/*
 * Contract for writing values into a buffer object supplied by obtainBuffer. Every setter takes
 * that buffer and an int value, even where its name mentions double, float or long.
 */
package unnamed;

abstract interface IntFieldWriter
{
	public abstract Object obtainBuffer();

		public abstract void setBooleanValue(Object bufferRef, boolean value);

			public abstract void setByteValue(Object bufferRef, int value);

				public abstract void setCharValue(Object bufferRef, int value);

					public abstract void setDoubleValue(Object bufferRef, int value);

						public abstract void setFloatValue(Object bufferRef, int value);

							public abstract void setIntValue(Object bufferRef, int value);

								public abstract void setLongValue(Object bufferRef, int value);

									public abstract void setShortValue(Object bufferRef, int value);
}
