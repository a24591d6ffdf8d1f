/*
 * Mirrors InfoPack one level down. The constructor reads a byte level count and one offset per
 * level from the given stream, and get builds each InfoLevel from RAW_DATA at its offset and
 * caches it. getNext steps to the following world through the pack and returns null after the last
 * one.
 */
package com.jalreto.game.funzybloc;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.MathUtils;

public final class InfoWorld
{
	private int index;
	private InfoPack pack;
	private int key;
	public String title;

	private int[] offsets;
	private InfoLevel[] levels;
	
	public InfoWorld(InfoPack pack, InputStreamEx is, int index)
	{
		this.index = index;
		this.pack = pack;
		this.title="World "+(index+1);
		// Shifting index+1 left by 8 leaves the low byte for level numbers: world index 1 gets
		// 0x10000 + 0x200 = 66048, and its levels add 1, 2 and so on.
		this.key=pack.getKey()+((index+1)<<8);

		try
		{

			int nLevels=is.readByte();
			offsets = is.readInt(nLevels);
			levels = new InfoLevel[nLevels];
		}
		catch (Exception e) { e.printStackTrace(); }
	}

	public boolean isLast() {
		return index>=pack.getSize()-1;
	}
	public InfoWorld getNext() {
		return !isLast()? pack.get(index+1):null;
	}
	public InfoPack getPack() {
		return pack;
	}
	
	/*
	 * World index
	 */
	public int getIndex() {
		return index;
	}
	
	public int getSize() {
		return levels.length;
	}

	public int getKey() {
		return key;
	}
	
	public InfoLevel getRandom()
	{
		return get(MathUtils.randomi(levels.length));
	}
	
	public InfoLevel get(int index)
	{
		if(levels[index]==null)
		{
			try
			{
				InputStreamEx is = GamePak.getStreamEx(K.RAW_DATA,offsets[index]);
				levels[index] = new InfoLevel(this, is, index);
				is.close();
			}
			catch(Exception ex){ex.printStackTrace();}
		}
		return levels[index];
	}
}
