package com.torravel.foreign.domain.user.bean;

/** A user's goals as the goal screen sends them; timestamp carries the user's server id. */
public class UserGoalBean {
    public long timestamp;
    public float weightGoal;
    public float muscleGoal;
    public float bmiGoal;
    public float fatGoal;
    /**
     * Sport and step goals are whole counts, unlike the body goals above.
     */
    public int sportGoal;
    public int stepGoal;
}
