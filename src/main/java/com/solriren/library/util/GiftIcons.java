/*
 * Finds drawable resource ids by name at runtime; rank icons are named rank_1 to rank_249.
 */
package com.solriren.library.util;

import android.content.Context;
import android.text.TextUtils;

public class GiftIcons
{
	public static int getRankDrawable(Context ctx, String rank)
	{
		// Empty or "null" maps to 1, values at or below 0 to 1, at or above 250 to 249, e.g. "300"
		// gives rank_249; non-numeric text throws NumberFormatException.
		if (TextUtils.isEmpty(rank) || "null".equals(rank))
		{
			rank = "1";
		}
		else
		{
			if (Integer.parseInt(rank) <= 0)
			{
				rank = "1";
			}
			else if (Integer.parseInt(rank) >= 250)
			{
				rank = "249";
			}

		}
		String drawable_name = "rank_" + rank;
		// getIdentifier returns 0 when no drawable of that name exists.
		return ctx.getResources().getIdentifier(drawable_name, "drawable", ctx.getPackageName());
	}

	public static int getGiftDrawable(Context ctx, int id)
	{
		return getDefaultGiftDrawable(ctx);
	}

	public static int getDefaultGiftDrawable(Context ctx)
	{
		return ctx.getResources().getIdentifier("gift_default", "drawable", ctx.getPackageName());
	}
}
