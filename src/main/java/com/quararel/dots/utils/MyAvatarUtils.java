package com.quararel.dots.utils;

public class MyAvatarUtils
{	
	static public float getAffectedValue(MyAvatarData.Operand pOperand, int pOperandValue)
	{
		int avatarIndex = SPManager.getSharedInstance().getActiveFor(AppConsts.SP_KEY_ACTIVATED_AVATAR, 0);
		
		// 0 means no avatar is active; stored indices are shifted by one
		if (avatarIndex == 0) return pOperandValue;
			
		// A stored value of 3 selects MY_AVATAR_DATAS[2], the Queen of Hearts.
		--avatarIndex;
		return MyAvatarData.getAffectedValue(avatarIndex, pOperand, pOperandValue);
	}	
};
