// Stand-in for MineColonies' Skill: the skills a job uses.
package com.minecolonies.api.entity.citizen;

public enum Skill { Dexterity, Knowledge }
