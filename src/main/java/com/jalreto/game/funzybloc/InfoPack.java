/*
 * Reads the pack header from the RAW_DATA resource: a byte world count, then one int offset per
 * world. get builds each InfoWorld the first time it is asked for, by opening the resource at that
 * world's offset, and caches it. The key 0x10000 is the base that world and level keys add to.
 */
package com.jalreto.game.funzybloc;

import com.jalreto.game.engine.GamePak;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.MathUtils;

public class InfoPack
{
	private int key;
	private int[] offsets;
	private InfoWorld[] worlds;
	
	public InfoPack()
	{
		this.key = 0x10000;
		try
		{
			InputStreamEx is = GamePak.getStreamEx(K.RAW_DATA);
			int nWorlds=is.readByte();
			offsets = is.readInt(nWorlds);
			worlds = new InfoWorld[nWorlds];
			is.close();
		}
		catch(Exception ex){ex.printStackTrace();}
	}
	
	public int getSize()
	{
		return worlds.length;
	}
	
	public int getKey() {
		return key;
	}
	
	public InfoWorld getRandom()
	{
		return get(MathUtils.randomi(worlds.length));
	}
	
	public InfoWorld get(int index)
	{
		if(worlds[index]==null)
		{
			try
			{
				InputStreamEx is = GamePak.getStreamEx(K.RAW_DATA,offsets[index]);
				worlds[index] = new InfoWorld(this, is, index);
				is.close();
			}
			catch(Exception ex){ex.printStackTrace();}
		}
		return worlds[index];
	}
}
