/*
 * Pairs an integer Id with a float Confidence; a new instance starts with Id -1 and Confidence 0.
 */
package com.lorritra;

public class LipitkResult {

	public float Confidence;
	public int Id;
	
	
	public LipitkResult()
	{
		Id = -1;
		Confidence = 0;
		
	}
	
}
