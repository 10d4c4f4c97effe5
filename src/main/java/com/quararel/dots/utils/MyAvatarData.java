/*
 * Holds a fixed table of avatars, each with an id, title, description and an array of operations
 * that change a game value, plus a lookup that applies one avatar's operations to a value.
 * getAffectedValue takes a position in MY_AVATAR_DATAS and scans that avatar's operations for one
 * whose match key equals the requested operand. A match adds the operation's counter to the input
 * or multiplies the input by it. The two enums name the combining rule and the keys and quantities
 * an operation can refer to.
 */
package com.quararel.dots.utils;

public class MyAvatarData
{
	/**
	 * Selects how getAffectedValue combines an operation's counter with the input: ADDITION
	 * returns counter plus input, MULTIPLICATION returns counter times input.
	 */
	public static enum Operator 
	{
		ADDITION,
		MULTIPLICATION
	};
	
	/**
	 * Keys that getAffectedValue compares by enum identity, and quantities an Operation names as
	 * its target; a table entry affects a query only when its match key is the very constant the
	 * caller passes.
	 */
	public static enum Operand
	{
		HEARTS,
		DIAMONDS,
		SPADES,
		BLUE_SPADES,
		CLUBS,
		BLUE_CLUBS,
		JACK_ACHIEVEMENTS,
		KING_ACHIEVEMENTS,
		ACE_ACHIEVEMENTS,
		RATE_DOTS,
		
		SUPER_COMBOS_IN_ONE_GAME_MOVE_MODE,
		POWERUPS_IN_ONE_GAME_MOVE_MODE,
		TRAIL_OF_7_DOTS_IN_ONE_GAME_MOVE_MODE,
		
		TIME_POWERUP_IN_ONE_GAME_TIME_MODE,
		COLOR_BOMB_POWERUP_IN_ONE_GAME_TIME_MODE,
		SCORE_IN_ONE_GAME_TIME_MODE,
		
		SCORE_IN_ONE_GAME_ENDLESS_MODE,
		
		CHALLENGES_GIVEN_TO_FRIENDS,
		CHALLENGES_ACCEPT_AND_WON,
		PLAY_MULTIPLAYER_HOTSEAT_GAMES,
		CHALLENGES_WON,
		
		RED_DOTS,
		GREEN_DOTS,
		BLUE_DOTS,
		YELLOW_DOTS,
		PURPLE_DOTS,
		BROWN_DOTS,
		COLOR_ACHIEVEMENTS,
		
		DOTS,
		
		POWERUP_ACTION_REPLAY_EXTRA_FOR_A_ROUND,
		POWERUP_EXTRA_FOR_A_ROUND,
		POWERUP_COLOR_BOMB_EXTRA_FOR_A_ROUND,
		USE_OF_ACTION_REPLAY,
		POWERUP_ACTION_REPLAY_EXTRA_TIME_INC_ON_USE,
		POWERUP_TWIN_LASER_EXTRA_FOR_A_ROUND,
	};
	
	/**
	 * One rule of an avatar: a match key, the quantity it names, how to combine, and the amount.
	 * For example Ninja is keyed on SUPER_COMBOS_IN_ONE_GAME_MOVE_MODE with operand DOTS, so a
	 * lookup for DOTS does not match it; only a lookup for the super-combo key does.
	 */
	public static class Operation
	{
		/**
		 * When null, getAffectedValue matches this operation by mOperand instead.
		 */
		public Operand mCriterea;
		public Operand mOperand;
		public Operator mOperator;
		/**
		 * The amount added under ADDITION or the factor under MULTIPLICATION, e.g. 3 for a triple
		 * score.
		 */
		public int mActionCounter;
		
		/**
		 * Leaves the criterion null, so the operand itself becomes the match key.
		 */
		public Operation(Operand pOperand, Operator pOperator, int pActionCounter)
		{
			mOperand = pOperand;
			mActionCounter = pActionCounter;
			mOperator = pOperator;
			mCriterea = null;
		}
		
		/**
		 * Sets a separate criterion, which then replaces the operand as the match key in
		 * getAffectedValue.
		 */
		public Operation(Operand pCritera, Operand pOperand, Operator pOperator, int pActionCounter)
		{
			mOperand = pOperand;
			mActionCounter = pActionCounter;
			mOperator = pOperator;
			mCriterea = pCritera;
		}
	}
	
	public String mDescription;
	public String mTitle;
	public int mId;
	/**
	 * Operations applied by getAffectedValue in array order; every entry in the table holds
	 * exactly one.
	 */
	public Operation mCriterias[];
	
	/**
	 * Keeps the passed array reference itself, so later changes to that array show through
	 * mCriterias.
	 */
	public MyAvatarData(int pId, String pTitle, String pDescription, Operation pCriterias[])
	{
		mId = pId;
		mTitle = pTitle;
		mDescription = pDescription;
		mCriterias = pCriterias;
	}
	
	/**
	 * Requires avatarInd within 0..MY_AVATAR_DATAS.length-1, otherwise the array access throws.
	 * Each match computes from the original operandValue, not from the running result, so when
	 * several operations match, only the last one in the array decides the value. Example: index 0
	 * (HEARTS, MULTIPLICATION, 3) with HEARTS and 4 gives 12.0. The same index with DOTS and 4
	 * matches nothing and returns 4.0. Index 2 (HEARTS, ADDITION, 2) with HEARTS and 5 gives 7.0.
	 */
	static public float getAffectedValue(int avatarInd, Operand criOperand, int operandValue)
	{
		// Default result when no operation matches: the input unchanged, widened to float.
		float affectedValue = operandValue;
		
		MyAvatarData myAvatarData = MY_AVATAR_DATAS[avatarInd];
		for (int i=0; i < myAvatarData.mCriterias.length; ++i)
		{
			// An operation with a criterion is matched by the criterion, otherwise by its operand
			Operand myCriteria;
			if (myAvatarData.mCriterias[i].mCriterea == null)
				myCriteria = myAvatarData.mCriterias[i].mOperand;
			else
				myCriteria = myAvatarData.mCriterias[i].mCriterea;
			
			// Enum comparison by identity; a criterion-keyed entry is skipped even when the query
			// equals its operand.
			if (myCriteria == criOperand)
			{
				switch (myAvatarData.mCriterias[i].mOperator)
				{
					case ADDITION:
						// The sum is computed in int and then widened to float; it overwrites any
						// earlier match instead of accumulating.
						affectedValue = myAvatarData.mCriterias[i].mActionCounter + operandValue;
					break;
			
				case MULTIPLICATION:
						// The product is also computed in int, so very large inputs wrap around
						// before the float conversion.
						affectedValue = myAvatarData.mCriterias[i].mActionCounter * operandValue;
				break;
				}
			}
		}

		return affectedValue;
	}
	
	/**
	 * Position i holds mId i + 1 for all 44 entries, so callers that store an id must subtract one
	 * to get the index. Reordering or removing entries changes what every stored index points to.
	 * Only ids 21, 23 and 26 use a separate criterion. Several entries share identical operations,
	 * such as ids 17 and 29 (DOTS plus 1) and ids 19 and 44 (DOTS times 2), and differ only in
	 * text. The descriptions are display strings; the effect comes only from each Operation.
	 */
	public static final MyAvatarData MY_AVATAR_DATAS[] = 
		{
			new MyAvatarData(1, 
			   "Ace of Hearts", 
			   "Score 3 x dots when collecting hearts", 
				   new Operation[] { new Operation(Operand.HEARTS, Operator.MULTIPLICATION, 3) }),

		    new MyAvatarData(2, 
					   "King of Hearts", 
					   "Score 2 x dots when collecting hearts", 
					   new Operation[] { new Operation(Operand.HEARTS, Operator.MULTIPLICATION, 2) }),

			new MyAvatarData(3, 
					   "Queen of Hearts", 
					   "Score 2 extra dots when collecting hearts", 
					   new Operation[] { new Operation(Operand.HEARTS, Operator.ADDITION, 2) }),

			new MyAvatarData(4, 
					   "Jack of Hearts", 
					   "Score 1 extra dot when collecting hearts", 
					   new Operation[] { new Operation(Operand.HEARTS, Operator.ADDITION, 1) }),

			new MyAvatarData(5, 
					   "Ace of Diamonds", 
					   "Score 3 x dots when collecting diamonds", 
					   new Operation[] { new Operation(Operand.DIAMONDS, Operator.MULTIPLICATION, 3) }),

			new MyAvatarData(6,
					   "King of Diamonds", 
					   "Score 2 x dots when collecting diamonds", 
					   new Operation[] { new Operation(Operand.DIAMONDS, Operator.MULTIPLICATION, 2) }),

			new MyAvatarData(7, 
					   "Queen of Diamonds", 
					   "Score 2 extra dots when collecting diamonds", 
					   new Operation[] { new Operation(Operand.DIAMONDS, Operator.ADDITION, 2) }),

			new MyAvatarData(8, 
					   "Jack of Diamonds", 
					   "Score 1 extra dot when collecting diamonds", 
					   new Operation[] { new Operation(Operand.DIAMONDS, Operator.ADDITION, 1) }),

			new MyAvatarData(9, 
					   "Ace of Spades", 
					   "Score 3 x dots when collecting spades", 
					   new Operation[] { new Operation(Operand.SPADES, Operator.MULTIPLICATION, 3) }),
					   
			new MyAvatarData(10, 
					   "King of Spades", 
					   "Score 2 x dots when collecting spades", 
					   new Operation[] { new Operation(Operand.SPADES, Operator.MULTIPLICATION, 2) }),
					   
			new MyAvatarData(11, 
					   "Queen of Spades", 
					   "Score 2 extra dots when collecting spades", 
					   new Operation[] { new Operation(Operand.SPADES, Operator.ADDITION, 2) }),
					   
		    new MyAvatarData(12, 
					   "Jack of Spades", 
					   "Score 1 extra dot when collecting spades", 
					   new Operation[] { new Operation(Operand.SPADES, Operator.ADDITION, 1) }),
			
		    new MyAvatarData(13, 
					   "Ace of Clubs", 
					   "Score 3 x dots when collecting clubs", 
					   new Operation[] { new Operation(Operand.CLUBS, Operator.MULTIPLICATION, 3) }),
					   
			new MyAvatarData(14, 
					   "King of Clubs", 
					   "Score 2 x dots when collecting clubs", 
					   new Operation[] { new Operation(Operand.CLUBS, Operator.MULTIPLICATION, 2) }),
					   
			new MyAvatarData(15, 
					   "Queen of Clubs", 
					   "Score 2 extra dots when collecting clubs", 
					   new Operation[] { new Operation(Operand.CLUBS, Operator.ADDITION, 2) }),
					   
			new MyAvatarData(16, 
					   "Jack of Clubs", 
					   "Score 1 extra dot when collecting clubs", 
					   new Operation[] { new Operation(Operand.CLUBS, Operator.ADDITION, 1) }),
					   
		    new MyAvatarData(17, 
					   "Jack the Giant Killer", 
					   "Score 1 extra dot when collecting", 
					   new Operation[] { new Operation(Operand.DOTS, Operator.ADDITION, 1) }),

		    new MyAvatarData(18, 
					   "King of the Hill", 
					   "Score 2 extra dots when collecting", 
					   new Operation[] { new Operation(Operand.DOTS, Operator.ADDITION, 2) }),

		    new MyAvatarData(19, 
					   "Ace in the hole", 
					   "Score 2 x dots when collecting", 
					   new Operation[] { new Operation(Operand.DOTS, Operator.MULTIPLICATION, 2) }),

		    new MyAvatarData(20, 
					   "CheerLeader Dita", 
					   "Get 2 extra Action Replays every round", 
					   new Operation[] { new Operation(Operand.POWERUP_ACTION_REPLAY_EXTRA_FOR_A_ROUND, Operator.ADDITION, 2) }),

		    new MyAvatarData(21, 
					   "Ninja", 
					   "Score 2 x dots on every super combo!", 
					   new Operation[] { new Operation(Operand.SUPER_COMBOS_IN_ONE_GAME_MOVE_MODE, Operand.DOTS, Operator.MULTIPLICATION, 2) }),

		    new MyAvatarData(22, 
					   "Superdot", 
					   "Get 1 each of all three powerups each round!", 
					   new Operation[] { new Operation(Operand.POWERUP_EXTRA_FOR_A_ROUND, Operator.ADDITION, 1) }),

			new MyAvatarData(23, 
					   "Lucky 7", 
					   "Score 3 x dots on every 7 dot trail!", 
					   new Operation[] { new Operation(Operand.TRAIL_OF_7_DOTS_IN_ONE_GAME_MOVE_MODE, Operand.DOTS, Operator.MULTIPLICATION, 3) }),

			new MyAvatarData(24, 
					   "Time Traveller", 
					   "Get 1 extra Action Replay every round", 
					   new Operation[] { new Operation(Operand.POWERUP_ACTION_REPLAY_EXTRA_FOR_A_ROUND, Operator.ADDITION, 1) }),

			new MyAvatarData(25, 
					   "Destro", 
					   "Get 2 extra Color Bombs every round", 
					   new Operation[] { new Operation(Operand.POWERUP_COLOR_BOMB_EXTRA_FOR_A_ROUND, Operator.ADDITION, 2) }),

			new MyAvatarData(26, 
					   "Chronos", 
					   "Get additional 5 seconds on every Action Replay!", 
					   new Operation[] { new Operation(Operand.USE_OF_ACTION_REPLAY, Operand.POWERUP_ACTION_REPLAY_EXTRA_TIME_INC_ON_USE, Operator.ADDITION, 5) }),

			new MyAvatarData(27, 
					   "Mr. D", 
					   "Get 3 each of all three powerups each round!", 
					   new Operation[] { new Operation(Operand.POWERUP_EXTRA_FOR_A_ROUND, Operator.ADDITION, 3) }),

			new MyAvatarData(28, 
					   "Fast Talker", 
					   "Get 1 extra Twin Laser every round", 
					   new Operation[] { new Operation(Operand.POWERUP_TWIN_LASER_EXTRA_FOR_A_ROUND, Operator.ADDITION, 1) }),

			new MyAvatarData(29, 
					   "Group Hugger", 
					   "Score 1 extra dot when collecting", 
					   new Operation[] { new Operation(Operand.DOTS, Operator.ADDITION, 1) }),

			new MyAvatarData(30, 
					   "Defender", 
					   "Get 1 each of all three powerups each round!", 
					   new Operation[] { new Operation(Operand.POWERUP_EXTRA_FOR_A_ROUND, Operator.ADDITION, 1) }),

			new MyAvatarData(31, 
							"Sensei", 
							"Get 3 each of all three powerups each round!", 
							new Operation[] { new Operation(Operand.POWERUP_EXTRA_FOR_A_ROUND, Operator.ADDITION, 3) }),

			new MyAvatarData(32, 
							"Red Lady", 
							"Score 2 extra dots when collecting Red Dots", 
							new Operation[] { new Operation(Operand.RED_DOTS, Operator.ADDITION, 2) }),

		    new MyAvatarData(33, 
							"Lady Love", 
							"Score 3 x Dots when collecting Red Dots", 
							new Operation[] { new Operation(Operand.RED_DOTS, Operator.MULTIPLICATION, 3) }),

			   new MyAvatarData(34, 
							"Little Bo Beep", 
							"Score 2 extra dots when collecting Green Dots", 
							new Operation[] { new Operation(Operand.GREEN_DOTS, Operator.ADDITION, 2) }),

			   new MyAvatarData(35, 
							"Gaia", 
							"Score 3 x Dots when collecting Green Dots", 
							new Operation[] { new Operation(Operand.GREEN_DOTS, Operator.MULTIPLICATION, 3) }),

			   new MyAvatarData(36, 
							"Little Mermaid", 
							"Score 2 extra dots when collecting Blue Dots", 
							new Operation[] { new Operation(Operand.BLUE_DOTS, Operator.ADDITION, 2) }),

			   new MyAvatarData(37, 
							"Siren", 
							"Score 3 x dots when collecting Blue Dots", 
							new Operation[] { new Operation(Operand.BLUE_DOTS, Operator.MULTIPLICATION, 3) }),

			   new MyAvatarData(38, 
							"BananaMan", 
							"Score 2 extra dots when collecting Yellow Dots", 
							new Operation[] { new Operation(Operand.YELLOW_DOTS, Operator.ADDITION, 2) }),

			   new MyAvatarData(39, 
							"Apollo", 
							"Score 3 x dots when collecting Yellow Dots", 
							new Operation[] { new Operation(Operand.YELLOW_DOTS, Operator.MULTIPLICATION, 3) }),

			   new MyAvatarData(40, 
							"Purplexed", 
							"Score 2 extra dots when collecting Purple Dots", 
							new Operation[] { new Operation(Operand.PURPLE_DOTS, Operator.ADDITION, 2) }),

			   new MyAvatarData(41, 
							"Misfortune", 
							"Score 3 x dots when collecting Purple Dots", 
							new Operation[] { new Operation(Operand.PURPLE_DOTS, Operator.MULTIPLICATION, 3) }),

			   new MyAvatarData(42, 
							"Brownie", 
							"Score 2 extra dots when collecting Brown Dots", 
							new Operation[] { new Operation(Operand.BROWN_DOTS, Operator.ADDITION, 2) }),

			   new MyAvatarData(43, 
							"Heart of Chocolate", 
							"Score 3 x dots when collecting Brown Dots", 
							new Operation[] { new Operation(Operand.BROWN_DOTS, Operator.MULTIPLICATION, 3) }),
							
			   new MyAvatarData(44, 
									"Lady of Light", 
									"Score 2 x dots when collecting", 
									new Operation[] { new Operation(Operand.DOTS, Operator.MULTIPLICATION, 2) }),
		};
};
