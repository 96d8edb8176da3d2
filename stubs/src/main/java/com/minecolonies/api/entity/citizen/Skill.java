// Stand-in for MineColonies' Skill.
package com.minecolonies.api.entity.citizen;

public enum Skill { Dexterity, Knowledge }
