package com.valvovan.namokarmantra;

interface IPlayerService {
	void play();
	void pause();
	int maxDuration();
	int getCurrentPosition();
	void changePosition(int position);
	void stop();
	boolean isPlaying();
	void seekComplete();
	boolean isMusicCompleted();
}
