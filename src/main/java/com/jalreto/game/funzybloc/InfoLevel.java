/*
 * Describes one level. The constructor reads a count-prefixed bloc list and a count-prefixed run
 * of boolean moves from a stream that InfoWorld has positioned, then restores the player's
 * progress from a record file named after the level key. save writes the same five progress fields
 * in the same order the constructor reads them, so the two must change together. compareTo orders
 * levels by solution length, which LevelManager relies on when it sorts its pool.
 */
package com.jalreto.game.funzybloc;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.InputStreamEx;
import com.jalreto.game.engine.OutputStreamEx;

import java.io.IOException;

public class InfoLevel implements Comparable<InfoLevel>
{
	private int index;
	private InfoWorld world;
	private int key;

	public String title;
	private InfoBloc[] blocs;
	private boolean[] solution;
	
	public boolean unlocked;
	public boolean done;
	public int time;
	public int moves;
	public int score;

	public InfoLevel(InfoWorld world, InputStreamEx is, int index)
	{
		this.index = index;
		this.world = world;
		// The key adds index+1 to the world key: world 0 has key 65792, so level index 2 gets
		// 65795 and the record file rc.lv.65795.
		this.key=this.world.getKey()+(index+1);
		this.title="Level "+(world.getIndex()+1)+"-"+(getIndex()+1);

		try
		{
			int nBlocs=is.readShort();
			blocs=new InfoBloc[nBlocs];

			int i;
			for(i=0;i<nBlocs;i++)
			{
				blocs[i]=new InfoBloc(is);
			}

			int nMoves=is.readByte();
			solution=new boolean[nMoves];
			for(i=0;i<nMoves;i++)
			{
				// Any byte above zero counts as true.
				solution[i]=is.readByte()>0;
			}
			InputStreamEx in = Game.readFile(getRecFile());
			// With no record stream, the level starts locked with all stats at zero.
			if (in!=null)
			{
				try (in) {
					unlocked=in.readBoolean();
					done=in.readBoolean();
					time=in.readInt();
					moves=in.readInt();
					score=in.readInt();
				}
			}
			else 
			{
				unlocked=false;
				done=false;
				time=0;
				moves=0;
				score=0;
			}
		}
		catch (Exception e) { e.printStackTrace(); }
	}
	
	public void save()
	{
		OutputStreamEx out = Game.writeFile(getRecFile());
		if (out!=null) 
		{
			try (out) {
				
				out.writeBoolean(unlocked);
				out.writeBoolean(done);
				out.writeInt(time);
				out.writeInt(moves);
				out.writeInt(score);
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private String getRecFile() {
		return "rc.lv."+key;
	}

	public boolean isLast() {
		return index>=world.getSize()-1;
	}
	public InfoLevel getNext() {
		// Returns null past this world's last level and does not move on to the next world.
		return !isLast()? world.get(index+1):null;
	}
	public InfoPack getPack() {
		return world.getPack();
	}
	public boolean[] getSolution() {
		return solution;
	}

	public InfoWorld getWorld() {
		return world;
	}

	public int getKey() {
		return key;
	}

	/*
	 * Level index within its world
	 */
	public int getIndex() {
		return index;
	}
	
	public int getSize() {
		return blocs.length;
	}

	public InfoBloc get(int index) {
		return blocs[index];
	}

	@Override
	public int compareTo(InfoLevel another) {
		// Shorter solutions sort first, so lengths 5 and 8 give -3.
		return getSolution().length-another.getSolution().length;
	}
}
